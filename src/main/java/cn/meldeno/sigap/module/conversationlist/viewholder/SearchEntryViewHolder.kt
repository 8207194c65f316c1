/*
 * Row holder for the search entry, which opens contact search through Router when its layoutSearch
 * view is tapped.
 */
package cn.meldeno.sigap.module.conversationlist.viewholder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.itembinder.SearchEntry

/**
 * itemView must be non-null; the !! throws NullPointerException otherwise.
 */
class SearchEntryViewHolder(itemView : View?) : RecyclerView.ViewHolder(itemView!!) {

    fun bindSearchEntry(fragment: Fragment?, view: View?, searchEntries : List<SearchEntry>?) {

        // The lookup runs on the view argument, not on itemView. A null view or one without
        // layoutSearch gets no listener.
        view?.findViewById<View>(R.id.layoutSearch)?.setOnClickListener {
            onSearchClick(it)
        }
    }

    private fun onSearchClick(view : View){
        Router.openContactSearch()
    }

}
