/*
 * Binds a list of recently searched users into a nested list inside one row. Each user is drawn as
 * its own chip by SearchRecentUnitItemBinder, and the chips are laid out in a flow layout.
 */
package cn.meldeno.sigap.module.conversation.search.viewbinder

import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.module.igsim.databinding.ItemRecentSearchRvBinding
import cn.meldeno.sigap.ui.extensions.dp
import cn.meldeno.sigap.ui.widget.FLMFlowLayoutManager
import com.drakeet.multitype.MultiTypeAdapter

class SearchRecentItemBinder : BaseViewBindingItemBinder<List<SimpleUserInfo>, ItemRecentSearchRvBinding>() {
    override fun convert(
        holder: BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<ItemRecentSearchRvBinding>,
        item: List<SimpleUserInfo>
    ) {
        holder.binding.rvRecent.adapter = MultiTypeAdapter(item)
        // A new flow layout manager is built on every bind. It shows at most 4 lines of chips,
        // with 8dp between chips and 12dp between lines.
        val flf = FLMFlowLayoutManager(RecyclerView.VERTICAL).apply {
            // 设置最大行数
            setMaxLine(4)
            setHorizontalSpacing(8.dp())
            setVerticalSpacing(12.dp())
        }

        // The adapter assigned here takes the place of the one set just above. Only this one
        // registers SearchRecentUnitItemBinder for SimpleUserInfo, so the chips can be drawn.
        holder.itemView.findViewById<RecyclerView>(R.id.rvRecent).let {
            it.adapter = MultiTypeAdapter(item).apply {
                register(SimpleUserInfo::class.java,SearchRecentUnitItemBinder())
            }
            it.layoutManager = flf
        }
    }
}
