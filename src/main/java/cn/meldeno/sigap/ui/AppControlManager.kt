/*
 * Builds and shows the app's bottom share panel, and keeps a registry of web cards looked up by
 * URL. showShareDialog assembles a Dialog in code: a title, an optional preview line taken from
 * the control's share params, one row of equal-width function buttons, and a cancel line. The
 * other show methods and the three instance accessors all lead to that one method and to one
 * lazily created manager. The control says what to offer and gets each tap, after the panel is
 * dismissed and the click event has been recorded through the control.
 */
package cn.meldeno.sigap.ui

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Dialog
import cn.meldeno.sigap.ui.extensions.dp

/**
 * The app-wide share panel, and the web cards registered for sharing by URL.
 */
class AppControlManager private constructor() {

    /** What the share panel can offer, with the label it shows. */
    enum class FunctionControl(val label: String) {
        FORWARD("转发"),
        WEI_XIN_FRIEND("微信好友"),
        WEI_XIN_CIRCLE("朋友圈"),
        COLLECTION("收藏"),
        DETAIL("查看详情"),
        OTHER_APP("其他应用打开")
    }

    /**
     * A plain map with no locking. A later put for the same URL replaces the earlier card, and
     * getWebJsControl returns null for a URL that was never registered.
     */
    private val webJsControls = mutableMapOf<String, WebJsControl>()

    /** Registers the card to show when [url] is shared. */
    fun putWebJsControl(url: String, control: WebJsControl) {
        webJsControls[url] = control
    }

    fun getWebJsControl(url: String): WebJsControl? = webJsControls[url]

    /**
     * Shows the share panel over [activity]: forwarding, then [control]'s functions, less its
     * hidden ones, each once. A tap closes the panel, records [EVENT_FUNCTION_CLICK] with the
     * [moduleName] and the function, then runs the function.
     */
    fun showShareDialog(activity: Activity, moduleName: String, control: ItemClickForShareControl) {
        val hidden = control.getHiddenFunctions()
        // FORWARD is put first, and distinct keeps each function's first occurrence, so a control
        // that also lists FORWARD still gets it only once, at the front. Hidden functions are
        // removed last, so hiding FORWARD drops it. Example: controls [COLLECTION, FORWARD,
        // DETAIL] with DETAIL hidden give [FORWARD, COLLECTION].
        val functions = (listOf(FunctionControl.FORWARD) + control.getFunctionControls())
            .distinct()
            .filterNot { it in hidden }
        val dialog = Dialog(activity)
        val padding = activity.dp(16)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(activity.getColor(R.color.common_color_ffffff))
        }
        content.addView(TextView(activity).apply {
            text = control.getShareTitle() ?: DEFAULT_TITLE
            gravity = Gravity.CENTER
        })
        control.getShareParams()?.let { params ->
            val name = params["name"] as? String
            // The safe casts ignore values of other types. The preview line is added only for a
            // non-empty String name or an Int icon.
            val icon = params["icon"] as? Int
            if (!name.isNullOrEmpty() || icon != null) {
                content.addView(TextView(activity).apply {
                    text = name
                    gravity = Gravity.CENTER_VERTICAL
                    compoundDrawablePadding = padding / 2
                    // An icon of 0 still adds the line, but without a drawable.
                    if (icon != null && icon != 0) setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                    setPadding(0, padding, 0, 0)
                })
            }
        }
        val row = LinearLayout(activity).apply { setPadding(0, padding, 0, padding) }
        // Each button has width 0 and weight 1, so the row splits its width evenly among the
        // functions shown; three functions get a third each.
        for (function in functions) {
            row.addView(TextView(activity).apply {
                text = function.label
                gravity = Gravity.CENTER
                setTextColor(activity.getColor(R.color.common_color_1845bf))
                setOnClickListener {
                    // The panel is dismissed before tracking and onFunctionSelected run, so the
                    // control's handler always runs with the panel already closed.
                    dialog.dismiss()
                    control.trackShareEvent(
                        EVENT_FUNCTION_CLICK,
                        mapOf("module" to moduleName, "function" to function.label)
                    )
                    control.onFunctionSelected(function)
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        content.addView(row)
        content.addView(TextView(activity).apply {
            text = CANCEL
            gravity = Gravity.CENTER
            // Cancel records no event and calls nothing on the control.
            setOnClickListener { dialog.cancel() }
        })
        dialog.setContentView(content)
        // The window may be null; in that case the panel keeps the dialog's default placement
        // instead of sitting full-width at the bottom.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    fun showSharePanel(activity: Activity, moduleName: String, control: ItemClickForShareControl) =
        showShareDialog(activity, moduleName, control)

    fun showShare(activity: Activity, moduleName: String, control: ItemClickForShareControl) =
        showShareDialog(activity, moduleName, control)

    fun showShareSheet(activity: Activity, moduleName: String, control: ItemClickForShareControl) =
        showShareDialog(activity, moduleName, control)

    fun showSheet(activity: Activity, moduleName: String, control: ItemClickForShareControl) =
        showShareDialog(activity, moduleName, control)

    fun showFunctionDialog(activity: Activity, moduleName: String, control: ItemClickForShareControl) =
        showShareDialog(activity, moduleName, control)

    companion object {
        /** The tracking event recorded for a tap on a function. */
        const val EVENT_FUNCTION_CLICK = "gtzw_SharePanel_ClickFunction"
        private const val DEFAULT_TITLE = "分享到"
        private const val CANCEL = "取消"

        // One lazily created manager, so every caller shares the same URL registry. The property,
        // instance() and getInstance() all return this object.
        @get:JvmName("sharedInstance")
        val instance: AppControlManager by lazy { AppControlManager() }

        fun instance(): AppControlManager = instance

        fun getInstance(): AppControlManager = instance
    }
}
