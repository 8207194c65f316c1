/*
 * Renders one workbench section row whose nested RecyclerView lists the section's AppMenu entries,
 * each drawn by DeskGovItemViewBinder2 with the current user. A full bind rebuilds the nested
 * adapter. A bind with payloads instead treats each Int payload as a child position and refreshes
 * only that child.
 */
package cn.meldeno.sigap.module.workbench.menu

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchItemHomeSectionBinding
import cn.meldeno.sigap.module.workbench.menu.gov.DeskGovItemViewBinder2
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import timber.log.Timber

class DeskMenuGovItemViewBinder2(private val userMe: UserMe?) : BaseViewBindingItemBinder<DeskMenu,
        WorkbenchItemHomeSectionBinding>() {

    override fun onBindViewHolder(
        holder: AutoDisposeBindingViewHolder<WorkbenchItemHomeSectionBinding>,
        item: DeskMenu
    ) {
        holder.binding.apply {
            sectionTitle.hide()
            sectionIcon.hide()
            contentList.isNestedScrollingEnabled = false
            // The nested list leaves scrolling to its parent and runs no change animations, so
            // partial updates redraw in place.
            contentList.itemAnimator = null
            contentList.also {
                // A new adapter is made on every full bind, so a recycled holder drops the
                // previous section's menus.
                it.adapter = MultiTypeAdapter().apply {
                    this.register(AppMenu::class.java, DeskGovItemViewBinder2(userMe))
                    this.items = item.menus
                }
            }
            // Decorations stay on a recycled RecyclerView, so this guard stops a new divider from
            // being stacked on each bind.
            if (contentList.itemDecorationCount == 0) {
                contentList.also {
                    it.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(it.context)
                            .colorResId(R.color.common_color_f8f8f8)
                            .margin(60, 60)
                            .sizeResId(R.dimen.common_dp_1)
                            .build()
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: AutoDisposeBindingViewHolder<WorkbenchItemHomeSectionBinding>,
        item: DeskMenu,
        payloads: List<Any>
    ) {
        Timber.d("update workbench section child position --> $payloads")
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Payloads that aren't Int are skipped. For example, payload 3 redraws only the fourth
            // menu entry and keeps the current adapter.
            payloads.forEach {
                (it as? Int?)?.also { position ->
                    holder.binding.contentList.adapter?.notifyItemChanged(position)
                }
            }
        }
    }
}
