package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Dialog
import cn.meldeno.sigap.ui.R
import cn.meldeno.sigap.ui.extensions.dp

/**
 * A message with up to two buttons, [leftText] and [rightText]; a button with empty text is left
 * out. Each button closes the dialog, then runs its action.
 */
class CommonHintDialog(
    context: Context,
    private val leftText: String,
    private val rightText: String,
    private val message: String
) : Dialog(context) {

    private val messageView = TextView(context)
    private val leftButton = hintButton(context, leftText, R.color.common_color_999999)
    private val rightButton = hintButton(context, rightText, R.color.common_color_1845bf)

    init {
        setContentView(hintDialogContent(context, messageView, leftButton, rightButton))
    }

    /**
     * Shows the dialog; [leftAction] runs on the left button, [rightAction] on the right one. A
     * lambda in parentheses is thus the left action, a trailing lambda the right one.
     */
    fun showDialog(leftAction: () -> Unit = {}, rightAction: () -> Unit = {}) {
        messageView.text = message
        leftButton.visibility = if (leftText.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        rightButton.visibility = if (rightText.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        leftButton.setOnClickListener { dismiss(); leftAction() }
        rightButton.setOnClickListener { dismiss(); rightAction() }
        show()
    }

    /** Shows the message; the buttons only close the dialog. */
    fun showHint() = showDialog()
}

/** A button of the hint dialogs: [text] in [colorRes], sharing the row's width. */
internal fun hintButton(context: Context, text: CharSequence, colorRes: Int) = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    setTextColor(context.getColor(colorRes))
    val padding = context.dp(12)
    setPadding(padding, padding, padding, padding)
    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
}

/** [message] above a row of [buttons], on a white background. */
internal fun hintDialogContent(context: Context, message: TextView, vararg buttons: TextView) =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(context.getColor(R.color.common_color_ffffff))
        val padding = context.dp(20)
        message.setPadding(padding, padding, padding, padding)
        message.gravity = Gravity.CENTER
        message.setTextColor(context.getColor(R.color.common_color_333333))
        addView(message)
        addView(LinearLayout(context).apply { buttons.forEach { addView(it) } })
    }
