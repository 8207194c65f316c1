package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import android.app.Dialog
import cn.meldeno.sigap.ui.R
import cn.meldeno.sigap.ui.extensions.clicks
import com.uber.autodispose.ScopeProvider

/**
 * A message with a "取消" (negative) and a "确定" (positive) button. A button shows once it has an
 * action; a tap closes the dialog, then runs the action.
 */
class IgsUiDialog(context: Context) : Dialog(context) {

    private val contentView = TextView(context)
    private val negativeButton = hintButton(context, "取消", R.color.common_color_999999)
    private val positiveButton = hintButton(context, "确定", R.color.common_color_1845bf)

    init {
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        setContentView(hintDialogContent(context, contentView, negativeButton, positiveButton))
    }

    fun setContent(content: CharSequence?) {
        contentView.text = content
    }

    /** Runs [action] on the positive button; taps are taken while [scope] lasts. */
    fun setPositiveClick(scope: ScopeProvider, action: () -> Unit) = bind(positiveButton, scope, action)

    fun setNegativeClick(scope: ScopeProvider, action: () -> Unit) = bind(negativeButton, scope, action)

    private fun bind(button: TextView, scope: ScopeProvider, action: () -> Unit) {
        button.visibility = View.VISIBLE
        button.clicks(scope).subscribe {
            dismiss()
            action()
        }
    }
}
