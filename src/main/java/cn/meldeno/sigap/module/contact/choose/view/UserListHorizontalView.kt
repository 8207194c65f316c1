/*
 * Shows ContactPicker's picked people as a scrollable row of names. It does not listen for changes
 * itself, so callers redraw it with refreshUsers or scrollToEnd.
 */
package cn.meldeno.sigap.module.contact.choose.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import cn.meldeno.sigap.module.contact.choose.ContactPicker

/** The picked people in one row, newest last; a tap on one takes them out of the pick. */
class UserListHorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun refreshUsers() {
        row.removeAllViews()
        ContactPicker.selectedUsers().forEach { user ->
            row.addView(TextView(context).apply {
                text = user.name
                setPadding(16, 16, 16, 16)
                setOnClickListener {
                    // Locked people stay picked. A removal reaches ContactPicker's update
                    // callback, and this row redraws only when a caller refreshes it.
                    if (!ContactPicker.isUnselectable(user)) ContactPicker.setSelected(user, false)
                }
            })
        }
    }

    fun scrollToEnd() {
        refreshUsers()
        // Posted so the scroll waits for the rebuilt row's layout.
        post { fullScroll(FOCUS_RIGHT) }
    }
}
