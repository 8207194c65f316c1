/*
 * Shows a cycle's third-party link as one card row with a title and a cover image. On bind, the
 * cycle's linkJson is parsed for its link and title, and the cover is loaded from the cycle's
 * first image. A click on the card opens the link in the hybrid browser and then notifies the
 * optional content listener. The adapter always reports one item of the CONTENT_THIRD_LINK type
 * and uses a single-item layout helper.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.router.Router
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.autoDispose
import org.json.JSONObject

class ExerciseCycleThirdLinkContentAdapter(exerciseCycle: ExerciseCycle?, private val contentClickListener: ExerciseCycleContentAdapter.ContentClickListener? = null) : BaseExerciseCycleAdapter<ThirdContentViewHolder>(exerciseCycle) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThirdContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_third_link_content, parent, false)
        return ThirdContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThirdContentViewHolder, position: Int) {
        // Nothing is bound when the cycle or its linkJson is null.
        exerciseCycle?.let { cycle ->
            cycle.linkJson?.let { linkJson ->
                try {
                    val json = JSONObject(linkJson)
                    // Missing keys yield empty strings rather than exceptions, so only JSON that
                    // cannot be parsed reaches the catch.
                    val link = json.optString("link", "")
                    val title = json.optString("title", "")
                    holder.title.text = title

                    // Reload the cover only when the image differs from the one already shown
                    val cover = holder.cover.tag as? String
                    val image = cycle.images.firstOrNull() ?: ""
                    // For example, a view whose tag is already "a.jpg", bound to a cycle whose
                    // first image is "a.jpg", skips the load; a cycle with no images compares as
                    // an empty string.
                    if (cover != image) {
                        holder.cover.tag = image
                        holder.cover.load(cycle.images.firstOrNull() ?: "")
                    }

                    // autoDispose ties the click subscription to the holder, and errors in the
                    // stream go only to logError.
                    holder.cardItem.clicks().autoDispose(holder).subscribe({ openThirdLink(link) }, this::logError)
                } catch (e: Throwable) {
                    // Malformed JSON clears the title, the cover and the click handler.
                    holder.title.text = ""
                    holder.cover.tag = ""
                    holder.cover.load("")
                    holder.cardItem.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * The browser is opened before the listener runs, and the listener receives the adapter's
     * cycle.
     */
    private fun openThirdLink(link: String) {
        Router.openHybridBrowser(link)
        contentClickListener?.onContentClick(exerciseCycle!!)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return ExerciseCycleItemType.CONTENT_THIRD_LINK.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }
}
