package cn.meldeno.sigap.module.document.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Asks before leaving a draft with unsaved WPS edits: leave anyway, or go to WPS and save. */
class DocDetailQuitDialog(
    private val context: Context,
    private val onSure: () -> Unit,
    private val onWps: () -> Unit
) {
    fun show(title: String, content: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton("前往WPS") { _, _ -> onWps() }
            .setNegativeButton("直接离开") { _, _ -> onSure() }
            .show()
    }
}
