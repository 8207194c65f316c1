package cn.meldeno.sigap.base.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.uber.autodispose.ScopeProvider

/**
 * A modal spinner with a message. It is dismissed when [scopeProvider]'s scope ends.
 */
class ProgressDialog(context: Context, scopeProvider: ScopeProvider) {
    private val message = TextView(context)
    private val dialog = Dialog(context).apply {
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(message)
        })
    }

    init {
        io.reactivex.Completable.wrap(scopeProvider.requestScope()).subscribe({ dismiss() }, {})
    }

    fun show(text: String? = null) {
        message.text = text ?: ""
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hide() {
        dialog.hide()
    }

    fun dismiss() {
        if (dialog.isShowing || dialog.window?.peekDecorView()?.isAttachedToWindow == true) {
            dialog.dismiss()
        }
    }
}
