/*
 * Binds SettingLayoutItem rows into the settings layout. Each row shows its name, a subtitle only
 * when that subtitle has text, and runs its action on a tap. UserInfoItemViewBinder reuses this
 * ViewHolder with the same layout.
 */
package cn.meldeno.sigap.module.account.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import com.drakeet.multitype.ItemViewBinder
import com.uber.autodispose.ScopeProvider

/** A settings row: [name], an optional [subTitle] on its right, and what a tap does. */
data class SettingLayoutItem(
    val name: String,
    val subTitle: String? = null,
    val action: () -> Unit
)

class SettingLayoutItemViewBinder(private val scopeProvider: ScopeProvider) :
    ItemViewBinder<SettingLayoutItem, SettingLayoutItemViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvName)
        val subTitle: TextView = itemView.findViewById(R.id.tvSubTitle)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.m_account_item_setting, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SettingLayoutItem) {
        holder.name.text = item.name
        holder.subTitle.text = item.subTitle
        // Null and empty both hide the subtitle; any other text, even a single space, shows it.
        holder.subTitle.visibleOrGone(!item.subTitle.isNullOrEmpty())
        // The tap subscription goes through the scopeProvider passed in by the screen that owns
        // the list.
        holder.itemView.clicks(scopeProvider).subscribe { item.action() }
    }
}
