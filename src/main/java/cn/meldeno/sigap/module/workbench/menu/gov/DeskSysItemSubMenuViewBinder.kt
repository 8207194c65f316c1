/*
 * Binds an AppMenu to a workbench sub-menu tile that shows the entry's icon, name and unread
 * badge, and handles throttled taps on it. A tap either shows a toast, when the entry is not
 * enabled or lacks permission, or opens the entry through WorkbenchRouter with the binder's
 * userMe. In both cases the entry name is then recorded as an analytics event.
 */
package cn.meldeno.sigap.module.workbench.menu.gov

import android.app.Activity
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.WorkbenchRouter
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchItemHomeSubMenuSysBinding
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.extensions.visibleIf
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * userMe may be null and is handed unchanged to WorkbenchRouter on every permitted tap.
 */
class DeskSysItemSubMenuViewBinder(private val userMe: UserMe?) :
    BaseViewBindingItemBinder<AppMenu, WorkbenchItemHomeSubMenuSysBinding>() {

    override fun convert(
        holder: BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<WorkbenchItemHomeSubMenuSysBinding>,
        item: AppMenu
    ) {
        with(holder.binding) {
            content.setBackgroundResource(R.color.common_color_transparent)
            // The placeholder image shows while the icon URL loads and stays if loading fails.
            Glide.with(icon).load(item.iconUrl).apply(
                RequestOptions().centerCrop().placeholder(R.mipmap.placeholder_image)
            ).into(icon)
            name.text = item.name
            // The badge is hidden when the count is exactly zero, but its text is set on every
            // bind.
            unread.visibleIf(item.unreadCount != 0)
            unread.text = item.unreadCount.toString()

            // Each emission from the throttled click stream calls handleClick, which also receives
            // this binder so it can read userMe.
            root.throttleClicks(holder)
                .subscribe { handleClick(item, holder, this@DeskSysItemSubMenuViewBinder, it) }
        }
    }
    private fun handleClick(
        item: AppMenu,
        holder: BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<WorkbenchItemHomeSubMenuSysBinding>,
        viewBinder: DeskSysItemSubMenuViewBinder,
        it: kotlin.Unit
    ) {
        // The enabled check runs first, so an entry that is both disabled and unpermitted gets the
        // under-construction toast, not the not-yet-available one.
        if (!item.isEnabled() || !item.hasPermission) {
            if (!item.isEnabled()) {
                holder.itemView.showToast("正在建设，敬请期待")
            } else {
                holder.itemView.showToast("暂未开通")
            }
        } else {
            // The cast needs the item view to be hosted in an Activity context, otherwise it
            // throws ClassCastException; the analytics event below is sent after either branch.
            WorkbenchRouter.navigate(holder.itemView.context as Activity, item, viewBinder.userMe)
        }
        /**
        神策事件追踪
         */
        SaOnEvent(
            "gtzw_AppDashboard_ClickEntry", mapOf(
                "gtzw_Dashboard_Entry_name" to item.name
            )
        ).track()
    }
}
