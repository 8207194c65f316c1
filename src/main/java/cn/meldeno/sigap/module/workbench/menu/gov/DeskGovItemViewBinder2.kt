/*
 * Binds one gov menu entry row: it loads the entry's icon with a placeholder, shows its name, and
 * shows the unread badge only when the count is above zero. Clicks are throttled and bound to the
 * holder. A tap either shows a toast or hands the entry and the optional current user to
 * WorkbenchRouter.
 */
package cn.meldeno.sigap.module.workbench.menu.gov

import android.app.Activity
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.WorkbenchRouter
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchItemHomeSubMenuBinding
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.extensions.visibleIf
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * One entry of a gov section: icon, name and unread badge; a tap opens it as the system section's
 * entries do.
 */
class DeskGovItemViewBinder2(private val userMe: UserMe?) :
    BaseViewBindingItemBinder<AppMenu, WorkbenchItemHomeSubMenuBinding>() {

    override fun convert(holder: AutoDisposeBindingViewHolder<WorkbenchItemHomeSubMenuBinding>, item: AppMenu) {
        with(holder.binding) {
            Glide.with(icon).load(item.iconUrl).apply(
                RequestOptions().centerCrop().placeholder(R.mipmap.placeholder_image)
            ).into(icon)
            name.text = item.name
            // The count text is set even when it is 0, but the badge is then hidden.
            unread.visibleIf(item.unreadCount > 0)
            unread.text = item.unreadCount.toString()
            root.throttleClicks(holder).subscribe {
                // The order of checks matters: an entry that is both disabled and without
                // permission gets the under-construction toast, not the not-opened one.
                // root.context must be an Activity for the cast in the last branch.
                when {
                    !item.isEnabled() -> root.showToast("正在建设，敬请期待")
                    !item.hasPermission -> root.showToast("暂未开通")
                    else -> WorkbenchRouter.navigate(root.context as Activity, item, userMe)
                }
            }
        }
    }
}
