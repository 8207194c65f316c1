/*
 * Renders a system section row as a nested RecyclerView of the section's AppMenu entries, each
 * drawn by DeskSysItemSubMenuViewBinder with the current user, which may be null.
 */
package cn.meldeno.sigap.module.workbench.menu

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchItemHomeSystemSectionBinding
import cn.meldeno.sigap.module.workbench.menu.gov.DeskSysItemSubMenuViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class DeskMenuPlatformItemViewBinder2(private val userMe: UserMe?) : BaseViewBindingItemBinder<DeskMenu,
        WorkbenchItemHomeSystemSectionBinding>() {

    override fun onBindViewHolder(
        holder: AutoDisposeBindingViewHolder<WorkbenchItemHomeSystemSectionBinding>,
        item: DeskMenu
    ) {
        holder.binding.apply {
            contentList.itemAnimator = null
            contentList.isNestedScrollingEnabled = false
            contentList.also {
                // Each bind replaces the nested adapter, so a recycled row shows only the new
                // section's menus; unlike the gov binder, this one adds no divider and has no
                // payload path.
                it.adapter = MultiTypeAdapter().apply {
                    this.register(AppMenu::class.java, DeskSysItemSubMenuViewBinder(userMe))
                    this.items = item.menus
                }
            }
        }
    }
}
