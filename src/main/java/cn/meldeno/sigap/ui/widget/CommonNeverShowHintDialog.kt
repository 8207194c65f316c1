package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Dialog
import cn.meldeno.sigap.ui.R
import cn.meldeno.sigap.ui.extensions.dp

/**
 * A [message] with a "不再提示" (don't show again) box and one button, [confirmText].
 */
class CommonNeverShowHintDialog(
    context: Context,
    private val confirmText: String,
    private val message: String
) : Dialog(context) {

    private val messageView = TextView(context)
    private val neverShowBox = CheckBox(context).apply { text = NEVER_SHOW }
    private val confirmButton = hintButton(context, confirmText, R.color.common_color_1845bf)

    init {
        val content = hintDialogContent(context, messageView, confirmButton)
        val padding = context.dp(20)
        neverShowBox.setPadding(0, 0, padding, 0)
        content.addView(neverShowBox, 1, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { marginStart = padding })
        setContentView(content)
    }

    /**
     * Shows the dialog. The button closes it, hands [onNeverShow] whether the box is ticked, then
     * runs [onConfirm]; closing it otherwise runs neither.
     */
    fun showDialog(onNeverShow: (Boolean) -> Unit, onConfirm: () -> Unit) {
        messageView.text = message
        confirmButton.text = confirmText
        confirmButton.setOnClickListener {
            dismiss()
            onNeverShow(neverShowBox.isChecked)
            onConfirm()
        }
        show()
    }

    fun showHint(onNeverShow: (Boolean) -> Unit, onConfirm: () -> Unit) = showDialog(onNeverShow, onConfirm)

    private companion object {
        const val NEVER_SHOW = "不再提示"
    }
}
