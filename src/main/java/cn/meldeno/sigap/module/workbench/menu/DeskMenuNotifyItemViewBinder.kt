/*
 * Binds the workbench's notification header: a greeting, a ViewFlipper that pages through pending
 * items two per page, an unread badge, and a click that opens notifications. All data arrives
 * through the constructor lambdas, which are invoked again on every bind, so the row shows
 * whatever the owner returns at that moment. When the list is empty, the flipper area is hidden
 * and the empty-state view is shown instead.
 */
package cn.meldeno.sigap.module.workbench.menu

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.core.data.WorkBenchNotification
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchItemHomeNotifyBinding
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.showIf
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Lambdas rather than values let the binder read fresh data each time the row is bound, without
 * the binder being recreated.
 */
class DeskMenuNotifyItemViewBinder(
    private val unReadNotification: () -> Int,
    private val notificationMessage: () -> List<WorkBenchNotification>,
    private val nameNotification: () -> String,
    private val timeStateNotification: () -> String,
    private val gotoNotification: () -> Unit
) : BaseViewBindingItemBinder<DeskMenu, WorkbenchItemHomeNotifyBinding>(), LifecycleObserver {

    override fun onBindViewHolder(
        holder: AutoDisposeBindingViewHolder<WorkbenchItemHomeNotifyBinding>,
        item: DeskMenu
    ) {
        // The four data lambdas are each called once per bind; gotoNotification runs only on a
        // click.
        holder.binding.let {
            //待办事项可滚动集合
            val messageList = this.notificationMessage.invoke()
            //通知未读数量
            val msgCount = this.unReadNotification.invoke()

            //用户名称
            val userName = nameNotification.invoke()
            //时间问候
            val timeState = timeStateNotification.invoke()
            it.hiTip.text = "$userName，$timeState"

            // A non-empty list shows the flipper background and hides the empty-state view; the
            // else branch reverses both.
            if (messageList.isNotEmpty()) {
                it.scrViewBg.visibility = View.VISIBLE
                it.nocommission.visibility = View.GONE
                val context = holder.itemView.context

                if (messageList.isNotEmpty()) {
                    // Pages are half the list size, rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3
                    // pages, and 4 items give 2.
                    val count = messageList.size / 2 + messageList.size % 2; // 多一条算多一页
                    // Clearing the old pages first keeps a rebind from appending duplicate pages
                    // to the flipper.
                    it.viewFlipper.removeAllViews()
                    for (i in 0 until count) {
                        // Page i shows item 2i on top and, when it exists, item 2i+1 below; with 5
                        // items, page 2 holds item 4 alone.
                        messageList[i * 2].also { messageItem ->
                            val view: View =
                                View.inflate(context, R.layout.recycle_item_auto_poll, null)
                            //单数
                            val tvTitleTop = view.findViewById<TextView>(R.id.tv_title_top)
                            val tvDesTop = view.findViewById<TextView>(R.id.tv_des_top)
                            val imgTop = view.findViewById<ImageView>(R.id.icon_top)
                            //双数
                            val tvTitleBottom = view.findViewById<TextView>(R.id.tv_title_bottom)
                            val tvDesBottom = view.findViewById<TextView>(R.id.tv_des_bottom)
                            val imgBottom = view.findViewById<ImageView>(R.id.icon_bottom)
                            tvTitleTop.text = messageItem.title
                            tvDesTop.text = messageItem.description

                            Glide.with(imgTop)
                                .load(messageItem.icon)
                                .apply(
                                    RequestOptions().centerCrop()
                                        .placeholder(R.mipmap.placeholder_image)
                                )
                                .into(imgTop)

                            val ll_Second = view.findViewById<LinearLayout>(R.id.ll_second)
                            if ((i * 2 + 1) < messageList.size) {
                                val itemSecond = messageList[i * 2 + 1]
                                tvTitleBottom.text = itemSecond.title
                                tvDesBottom.text = itemSecond.description

                                Glide.with(imgBottom)
                                    .load(itemSecond.icon)
                                    .apply(
                                        RequestOptions().centerCrop()
                                            .placeholder(R.mipmap.placeholder_image)
                                    )
                                    .into(imgBottom)
                            } else {
                                // On the last page of an odd-length list, the empty bottom half is
                                // hidden.
                                ll_Second.visibility = View.GONE
                            }
                            it.viewFlipper.addView(view)
                        }

                    }

                    it.viewFlipper.setInAnimation(context, R.anim.home_workbench_wait_list_view_in)
                    it.viewFlipper.setOutAnimation(context, R.anim.home_workbench_wait_list_view_out)
                    // Auto-flipping runs only with two or more pages; a single page is stopped so
                    // it stays still.
                    if (count > 1) {
                        it.viewFlipper.setAutoStart(true);
                        it.viewFlipper.startFlipping(); // 开始播放
                    } else {
                        it.viewFlipper.setAutoStart(false);
                        it.viewFlipper.stopFlipping();
                    }
                    // The interval is in milliseconds, so each page stays for two seconds.
                    it.viewFlipper.setFlipInterval(2000);// 2秒钟翻页
                }
            } else {
                it.scrViewBg.visibility = View.GONE
                it.nocommission.visibility = View.VISIBLE
            }

            // The badge's visibility follows msgCount > 0 through showIf, but its text is set
            // either way.
            it.unRead.apply {
                this.showIf(msgCount > 0)
                text = msgCount.toString()
            }

            //gotoNotification
            it.root.clicks(holder)
                .subscribe {
                    // Any click on the row root runs gotoNotification; each bind creates a new
                    // subscription through clicks(holder).
                    this.gotoNotification.invoke()
                }

        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun viewOnPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun viewOnResume() {
    }
}
