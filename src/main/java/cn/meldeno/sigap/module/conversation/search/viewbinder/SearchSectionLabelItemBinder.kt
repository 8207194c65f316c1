/*
 * Draws a section header in the search results, using the label's title and color, and routes taps
 * to onMoreClick with the section key. When the label's icon is 0, the action icon handles the
 * tap. Otherwise the title is the tap target, and a divider appears only for the "more_contact"
 * section.
 */
package cn.meldeno.sigap.module.conversation.search.viewbinder

import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.conversation.search.RecentSearchHelper
import cn.meldeno.sigap.module.group.data.SectionLabel
import cn.meldeno.sigap.module.igsim.databinding.ItemSearchSectionLabelBinding
import cn.meldeno.sigap.ui.extensions.colorOf
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.isViewVisible
import cn.meldeno.sigap.ui.extensions.setVisibleIf
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.extensions.throttleClicks

class SearchSectionLabelItemBinder(
    private val me: UserMe,
    private val onMoreClick: (String) -> Unit
) : BaseViewBindingItemBinder<SectionLabel, ItemSearchSectionLabelBinding>() {

    override fun convert(
        holder: AutoDisposeBindingViewHolder<ItemSearchSectionLabelBinding>,
        item: SectionLabel
    ) {
        holder.binding.apply {

            tvSection.text = item.title
            tvSection.setTextColor(tvSection.colorOf(item.colorRes))

            // The action icon is visible only when icon == 0. That visibility decides which click
            // path is wired up below.
            ivAction.setVisibleIf(item.icon == 0) // 链接按钮是否显示

            // The divider is hidden first so that a recycled row that last showed "more_contact"
            // does not keep its divider.
            vgDivider.hide()
            if (ivAction.isViewVisible()) {
                // setOnClickListener replaces any earlier listener, so rebinding does not stack
                // handlers. Only this path saves me.imId as a recent search before calling back.
                ivAction.setOnClickListener {
                    RecentSearchHelper.saveRecent(me.imId)
                    onMoreClick.invoke(item.key)
                }
            } else {

                if (item.key=="more_contact") {
                    vgDivider.show()
                }
                // On this path the callback fires without saving a recent search.
                tvSection.throttleClicks(holder).subscribe {
                    onMoreClick.invoke(item.key)
                }
            }
        }
    }
}
