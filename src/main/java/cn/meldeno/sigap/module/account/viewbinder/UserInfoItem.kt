/*
 * Shows a UserInfoItem as a settings row, with the label in the name slot and the value in the
 * subtitle slot, using SettingLayoutItemViewBinder's holder and layout. This binder sets no tap
 * action and does not change the subtitle's visibility.
 */
package cn.meldeno.sigap.module.account.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import cn.meldeno.sigap.module.account.R

/** One line of the user's profile: [label] and its [value]. */
data class UserInfoItem(val label: String, val value: String)

class UserInfoItemViewBinder : ItemViewBinder<UserInfoItem, SettingLayoutItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SettingLayoutItemViewBinder.ViewHolder(inflater.inflate(R.layout.m_account_item_setting, parent, false))

    override fun onBindViewHolder(holder: SettingLayoutItemViewBinder.ViewHolder, item: UserInfoItem) {
        holder.name.text = item.label
        holder.subTitle.text = item.value
    }
}
