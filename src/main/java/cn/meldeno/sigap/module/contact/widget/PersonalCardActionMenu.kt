/*
 * A popup holding one tappable text entry. showAt drops it below an anchor view, and a tap closes
 * the popup before running the callback it was built with.
 */
package cn.meldeno.sigap.module.contact.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The card's more-actions popup under the title bar; its one entry reports the user through the
 * callback.
 */
class PersonalCardActionMenu(context: Context, private val onReportClick: () -> Unit) : PopupWindow(context) {

    private var mode = 0

    init {
        contentView = TextView(context).apply {
            text = "举报"
            // setPadding takes pixels, so the spacing does not scale with screen density.
            setPadding(48, 24, 48, 24)
            setOnClickListener {
                // The popup is dismissed before the callback runs, so it is already gone if the
                // callback opens another screen.
                dismiss()
                onReportClick()
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun showAt(anchor: View) {
        // showAsDropDown places the popup against the anchor's bottom-left corner.
        showAsDropDown(anchor)
    }
}
