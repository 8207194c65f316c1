/*
 * Three item types and their binders build the "me" page in a MultiType list: a header showing the
 * signed-in user, single rows, and a group of rows stacked in one vertical LinearLayout. The group
 * binder reuses the single-row holder for each of its rows, so a row is shown the same way alone
 * or in a group. Every tap subscription goes through the scopeProvider handed to the binder.
 */
package cn.meldeno.sigap.module.account.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.drakeet.multitype.ItemViewBinder
import com.uber.autodispose.ScopeProvider

/** The head of the "me" page: the signed-in user's picture, name and account. */
data class MeHeader(val authManager: AuthManager)

/** A row of the "me" page: [icon], [title] and what a tap does. */
data class MeLayoutItem(@DrawableRes val icon: Int, val title: String, val action: () -> Unit)

/** Rows of the "me" page shown together as one group. */
data class MeListData(val items: List<MeLayoutItem>)

/**
 * Reads the user from the AuthManager on every bind, so a rebind shows the current user.
 */
class MeHeaderViewBinder(private val scopeProvider: ScopeProvider) :
    ItemViewBinder<MeHeader, MeHeaderViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: AsyncImageView = itemView.findViewById(R.id.ivAvatar)
        val name: TextView = itemView.findViewById(R.id.tvName)
        val account: TextView = itemView.findViewById(R.id.tvAccount)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.m_account_item_me_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MeHeader) {
        // userMe may be null; in that case null is passed to the picture and both texts are set to
        // null.
        val me = item.authManager.userMe
        holder.avatar.load(me?.avatar)
        holder.name.text = me?.name
        holder.account.text = me?.account
        holder.itemView.clicks(scopeProvider).subscribe { Router.openUserInfo() }
    }
}

class MeLayoutItemViewBinder(private val scopeProvider: ScopeProvider) :
    ItemViewBinder<MeLayoutItem, MeLayoutItemViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        val title: TextView = itemView.findViewById(R.id.tvTitle)

        /**
         * Shared by this binder and MeLayoutItemListViewBinder, so a row looks and acts the same
         * alone or in a group.
         */
        fun bind(item: MeLayoutItem, scopeProvider: ScopeProvider) {
            icon.setImageResource(item.icon)
            title.text = item.title
            itemView.clicks(scopeProvider).subscribe { item.action() }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.m_account_item_me, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MeLayoutItem) = holder.bind(item, scopeProvider)
}

class MeLayoutItemListViewBinder(private val scopeProvider: ScopeProvider) :
    ItemViewBinder<MeListData, MeLayoutItemListViewBinder.ViewHolder>() {

    class ViewHolder(val group: LinearLayout) : RecyclerView.ViewHolder(group)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            /**
             * RecyclerView layout params make the group span the list's width and take the height
             * of its rows.
             */
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    override fun onBindViewHolder(holder: ViewHolder, item: MeListData) {
        // A recycled group would still hold the rows of its earlier item, so they are removed
        // first; an item with no rows leaves the group empty.
        holder.group.removeAllViews()
        val inflater = LayoutInflater.from(holder.group.context)
        for (row in item.items) {
            // Inflated with the group as parent but not attached, so the row gets the group's
            // layout params before addView adds it.
            val view = inflater.inflate(R.layout.m_account_item_me, holder.group, false)
            MeLayoutItemViewBinder.ViewHolder(view).bind(row, scopeProvider)
            holder.group.addView(view)
        }
    }
}
