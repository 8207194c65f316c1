/*
 * Renders one recently searched user as a name label. Tapping the label opens that user's contact
 * card and logs an analytics event.
 */
package cn.meldeno.sigap.module.conversation.search.viewbinder

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.databinding.ItemSearchRecentContactUnitBinding
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.throttleClicks

class SearchRecentUnitItemBinder : BaseViewBindingItemBinder<SimpleUserInfo, ItemSearchRecentContactUnitBinding>() {
    override fun convert(
        holder: BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<ItemSearchRecentContactUnitBinding>,
        item: SimpleUserInfo
    ) {
        holder.binding.tvName.text = item.name

        // The holder is passed to throttleClicks, so the click stream is scoped to this view
        // holder.
        holder.binding.root.throttleClicks(holder).subscribe {
            Router.openContactCardByUserId(item.id)
            // The event is tracked after navigation starts, and both extra arguments are left
            // null.
            SaOnEvent("gtzw_im_Recentsearch_click",null,null).track()
        }
    }
}
