/*
 * Offers the pen palette as hex labels in a single-choice dialog, with the colour given to
 * newInstance already checked, and passes the tapped colour to the callback. The colour travels in
 * the arguments bundle, but the callback lives only in a field, so a re-created fragment has no
 * callback and a tap only dismisses.
 */
package com.evtania.app.pdf.viewer.page.widget

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.evtania.app.pdf.viewer.component.PenColorViewAdapter

/** Picks a text note's colour from the pen palette; the current colour is marked. */
@Suppress("DEPRECATION")
class TextWidgetColorDialogFragment : DialogFragment() {
    fun interface OnTextColorCallback {
        fun onTextColorSelected(color: Int)
    }

    private var callback: OnTextColorCallback? = null

    fun setOnTextColorCallback(callback: OnTextColorCallback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colors = (0 until PenColorViewAdapter.getColorCount()).map {
            ContextCompat.getColor(activity, PenColorViewAdapter.getColorByIndex(it))
        }
        // Masks off alpha for the label, so an opaque 0xFFFF0000 shows as #FF0000.
        val names = colors.map { String.format("#%06X", it and 0xFFFFFF) }.toTypedArray()
        // indexOf gives -1 when the passed colour isn't in the palette, and then no row is
        // checked.
        return AlertDialog.Builder(activity)
            .setSingleChoiceItems(names, colors.indexOf(arguments.getInt("color"))) { dialog, which ->
                callback?.onTextColorSelected(colors[which])
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(color: Int) = TextWidgetColorDialogFragment().apply {
            arguments = Bundle().apply { putInt("color", color) }
        }
    }
}
