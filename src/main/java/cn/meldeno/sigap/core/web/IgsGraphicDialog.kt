package cn.meldeno.sigap.core.web

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.R
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.widget.hintButton
import cn.meldeno.sigap.ui.widget.hintDialogContent
import com.uber.autodispose.ScopeProvider

/**
 * A hint with a picture on top: the text links to a web page with the details (opened in the
 * hybrid browser), then a cancel and a confirm button. [lines] is how many lines the text shows.
 */
class IgsGraphicDialog(private val activity: Activity, private val lines: Int) : Dialog(activity) {

    private val image = ImageView(activity)
    private val linkView = TextView(activity)
    private val cancelButton = hintButton(activity, "取消", R.color.common_color_999999)
    private val confirmButton = hintButton(activity, "确定", R.color.common_color_1845bf)

    init {
        setContentView(hintDialogContent(activity, linkView, cancelButton, confirmButton).apply { addView(image, 0) })
    }

    /** The [picture] on top, a link to [url] ("查看发布须知") and the confirm button's text. */
    fun setContent(activity: Activity, picture: Int, url: String, confirmText: String): IgsGraphicDialog {
        image.setImageResource(picture)
        linkView.maxLines = lines
        linkView.text = "查看发布须知"
        linkView.setOnClickListener { Router.openHybridBrowser(url) }
        confirmButton.text = confirmText
        return this
    }

    /** Closes the dialog, then runs [action], on a confirm tap while [scope] lives. */
    fun setOnConfirm(scope: ScopeProvider, action: () -> Unit): IgsGraphicDialog {
        confirmButton.clicks(scope).subscribe { dismiss(); action() }
        return this
    }

    fun setOnCancel(scope: ScopeProvider, action: () -> Unit): IgsGraphicDialog {
        cancelButton.clicks(scope).subscribe { dismiss(); action() }
        return this
    }

    fun setOutsideCancelable(cancelable: Boolean): IgsGraphicDialog {
        setCanceledOnTouchOutside(cancelable)
        return this
    }
}
