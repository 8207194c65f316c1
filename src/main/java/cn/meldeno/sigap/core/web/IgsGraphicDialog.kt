package cn.meldeno.sigap.core.web

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import cn.meldeno.sigap.ui.R
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.widget.hintButton
import com.uber.autodispose.ScopeProvider

/**
 * A hint with a picture on top and a web page below it (of [style] 2: picture and page), with a
 * confirm and a cancel button; each button closes the dialog, then runs its action.
 */
class IgsGraphicDialog(context: Context, val style: Int) : Dialog(context) {

    private val pictureView = ImageView(context).apply { adjustViewBounds = true }
    private val pageView = WebView(context)
    private val negativeButton = hintButton(context, "取消", R.color.common_color_999999)
    private val positiveButton = hintButton(context, "确定", R.color.common_color_1845bf)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.common_color_ffffff))
            addView(pictureView)
            addView(pageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(LinearLayout(context).apply { addView(negativeButton); addView(positiveButton) })
        })
    }

    /** Shows [picture] on top and the page at [url]; the confirm button reads [positiveHint]. */
    fun configure(activity: Activity, @DrawableRes picture: Int, url: String, positiveHint: String = "确定"): IgsGraphicDialog {
        pictureView.setImageDrawable(activity.getDrawable(picture))
        pageView.loadUrl(url)
        positiveButton.text = positiveHint
        return this
    }

    fun onPositiveClick(scope: ScopeProvider, action: () -> Unit): IgsGraphicDialog {
        positiveButton.clicks(scope).subscribe { dismiss(); action() }
        return this
    }

    fun onNegativeClick(scope: ScopeProvider, action: () -> Unit): IgsGraphicDialog {
        negativeButton.clicks(scope).subscribe { dismiss(); action() }
        return this
    }

    fun cancelable(cancelable: Boolean): IgsGraphicDialog {
        setCancelable(cancelable)
        return this
    }
}
