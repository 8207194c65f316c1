/*
 * Full-screen dialog with a transparent background that tells the user a message was recalled. It
 * runs a caller-supplied action when the OK button is tapped. The layout is inflated and sized
 * once in init, and showWithAction attaches the handler just before showing.
 */
package cn.meldeno.sigap.module.preview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.app.Dialog
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.ui.extensions.screenHeight

class ReCallMessageHintDialog(context: Context) : Dialog(context) {
    private var actionButton: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.message_recall_hint_dialog_layout, null)
        actionButton = view.findViewById<View>(R.id.tvOk)
        // add content view
        setContentView(view)

        // setting size
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // The width matches the parent, and the height is taken from the screenHeight extension
        // instead of wrapping the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.screenHeight())
    }

    /**
     * set action button click handler and show the dialog
     */
    fun showWithAction(onClick: () -> Unit) {
        // Each call replaces any click handler set earlier.
        actionButton.setOnClickListener {
            // The dialog is dismissed before the callback runs, so it is already closed when the
            // callback finishes the host activity.
            dismiss()
            onClick.invoke()
        }
        super.show()
    }
}
