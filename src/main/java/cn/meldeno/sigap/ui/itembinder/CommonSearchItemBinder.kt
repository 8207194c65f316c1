/*
 * Binds SearchEntry items of a MultiType list to the search header layout. The click handler is
 * attached once, when the holder is created. Binding only repaints the root's background, so a
 * recycled holder keeps its listener.
 */
package cn.meldeno.sigap.ui.itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ui.databinding.CommonLayoutItemSearchHeaderBinding
import com.drakeet.multitype.ItemViewBinder

/**
 * Shows a [SearchEntry] as the search box row; a tap on the box runs [onSearchClick].
 */
class CommonSearchItemBinder(
    private val onSearchClick: () -> Unit
) : ItemViewBinder<SearchEntry, CommonSearchItemBinder.ViewHolder>() {

    class ViewHolder(val binding: CommonLayoutItemSearchHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(CommonLayoutItemSearchHeaderBinding.inflate(inflater, parent, false)).apply {
            binding.layoutSearch.setOnClickListener { onSearchClick() }
        }

    override fun onBindViewHolder(holder: ViewHolder, item: SearchEntry) {
        // The entry holds a colour resource id, so each bind resolves it to a colour through the
        // holder's context.
        holder.binding.root.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, item.backgroundColor))
    }
}
