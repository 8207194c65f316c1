/*
 * Shows one feed advertisement as a single vlayout row in the exercise-cycle list. Binding fills
 * the title, icon, text and image from the FeedAds item, and hides the text or the image when its
 * field is empty. It also wires two click streams tied to the holder. The close area passes the
 * row's current position and the ad to onAdClose, and a tap on the whole row routes to the ad's
 * jump URL. Both actions are reported to AdSAHelper with the ad's id, name, position and source,
 * under a fixed page label.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.ad.AdSAHelper
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.isVisible
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class ExerciseCycleAdAdapter(exerciseCycle: ExerciseCycle,
                             private val item: FeedAds,
                             private val onAdClose: (position: Int, ad: FeedAds) -> Unit)
    : BaseExerciseCycleAdapter<AdViewHolder>(exerciseCycle) {

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        holder.categoryName.text = item.title

        holder.categoryIcon.load(item.iconUrl)

        holder.contentText.setVisible(item.content.isNotEmpty())
        holder.contentText.text = item.content

        holder.contentImage.setVisible(item.imageUrl.isNotEmpty())
        // Visibility is read back after setVisible, so the image loads only when imageUrl is not
        // empty.
        if (holder.contentImage.isVisible) {
            holder.contentImage.load(item.imageUrl)
        }

        holder.closeLayout.clicks(holder)
                .subscribe {
                    // The position is read at click time, not at bind time, so it reflects any
                    // shifts since binding. It can be RecyclerView.NO_POSITION (-1) if the holder
                    // is no longer attached to the adapter.
                    onAdClose.invoke(holder.adapterPosition, item)
                    AdSAHelper.trackAdResourceClose("运动圈",
                            item.adId, item.adName, item.adPosition, item.adSource)
                }

        holder.itemView.clicks(holder)
                .subscribe {
                    // When jumpUrl is empty, a tap does nothing, and no jump is tracked either.
                    if (item.jumpUrl.isNotEmpty()) {
                        Router.routeUri(holder.itemView.context,
                                item.jumpUrl,
                                object : NavigationCallback {
                                    override fun onFound(postcard: Postcard?) {
                                    }

                                    // onLost fires when the router has no target for the URL, and
                                    // the user gets a fixed toast instead.
                                    override fun onLost(postcard: Postcard?) {
                                        holder.itemView.showToast("迅映手机端暂不支持")
                                    }

                                    override fun onArrival(postcard: Postcard?) {

                                    }

                                    override fun onInterrupt(postcard: Postcard?) {

                                    }
                                })
                        // The jump is tracked as soon as routeUri is called, whatever the outcome
                        // of navigation.
                        AdSAHelper.trackAdResourceJump("运动圈",
                                item.adId, item.adName, item.adPosition, item.adSource)
                    }
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_ads_layout, parent, false)
        return AdViewHolder(inflate)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.AD.value
    }
}
