/*
 * Shows font names in the platform's one-line list row and gives each row the typeface the
 * provider returns for that name.
 */
package com.evtania.app.pdf.viewer.page.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.evtania.app.pdf.viewer.page.util.FontProvider

/** Lists the font names, each in its own font. */
class FontsAdapter(context: Context, fonts: List<String>, private val provider: FontProvider) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fonts) {
    /**
     * Rows are reused, so the typeface is set again on every bind, not only when a row is first
     * made.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also {
            (it as TextView).typeface = provider.getTypeface(getItem(position)!!)
        }
}
