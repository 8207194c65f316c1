/*
 * A modal dialog that holds the user agreement and privacy policy hint until the user agrees once.
 * show checks a boolean in the core component's app preferences and either runs the agree callback
 * at once or keeps both callbacks and opens the dialog. onCreate links the highlighted phrases to
 * the agreement or policy page in the browser. Agreeing stores the flag, closes the dialog and
 * runs the agree callback, and refusing only closes it and runs the refuse callback.
 */
package cn.meldeno.sigap.module.account

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.meldeno.sigap.base.common.putBoolean
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.account.about.AboutUsActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.getScreenWidth

import com.afollestad.materialdialogs.utils.MDUtil.getStringArray
import com.engineer.linktextview.Linker
import com.engineer.linktextview.internal.OnLinkClickListener

/**
 * The user agreement and privacy policy, shown until the user agrees once. Agreeing is kept in
 * the app's preferences and runs the caller's next step; refusing closes the dialog and runs the
 * caller's callback.
 */
class IGSPolicyDialog(context: Context) : Dialog(context) {

    /**
     * Both callbacks come from the latest show that opened the dialog and stay set after it is
     * dismissed.
     */
    private var onRefuse: (() -> Unit)? = null
    private var onAgree: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_privacy_hint)
        // Back and outside touches do nothing, so the dialog closes only through Agree or
        // Disagree.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is three quarters of the screen in integer pixels, so a 1080 px screen gives
        // 810 px.
        window?.setLayout(context.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT)
        val clickList = context.getStringArray(R.array.agreement_highlight_rules)
        Linker.Builder()
            .content(context.getString(R.string.agreement_policy_dialog_hint))
            .textView(findViewById<TextView>(R.id.tvContent))
            .links(clickList)
            .linkColor(ContextCompat.getColor(context, R.color.common_color_1743BC))
            .addOnLinkClickListener(object : OnLinkClickListener {
                override fun onClick(view: View, content: String) {
                    // Only the first highlight rule opens the agreement, and every other
                    // highlighted phrase opens the privacy policy.
                    if (content == clickList[0]) {
                        Router.openBrowserGreenChannel(AboutUsActivity.URL_USER_AGREEMENT)
                    } else {
                        Router.openBrowserGreenChannel(AboutUsActivity.URL_PRIVACY_POLICY)
                    }
                }
            })
            .apply()
        findViewById<View>(R.id.tvAgree).setOnClickListener {
            // The flag is stored before onAgree runs, so a show call made from inside onAgree
            // returns at once.
            preferences().putBoolean(KEY_AGREED, true)
            dismiss()
            onAgree?.invoke()
        }
        findViewById<View>(R.id.tvDisagree).setOnClickListener {
            dismiss()
            onRefuse?.invoke()
        }
    }

    /**
     * Shows the dialog unless the policy was agreed before; [onAgree] runs once the user agrees (at
     * once when agreed before), [onRefuse] when the user refuses.
     */
    fun show(onRefuse: () -> Unit, onAgree: () -> Unit = {}) {
        // A second call while the dialog is visible is ignored, and its callbacks are dropped.
        if (isShowing) return
        // If the user agreed earlier, onAgree runs now and the callbacks are not kept.
        if (preferences().getBoolean(KEY_AGREED, false)) return onAgree()
        this.onRefuse = onRefuse
        this.onAgree = onAgree
        super.show()
    }

    /**
     * With no agree callback, agreeing only stores the flag and closes the dialog.
     */
    fun showIfNotAgreed(onRefuse: () -> Unit) = show(onRefuse)

    /**
     * The component is looked up on every call, so the current graph is used even after a reset.
     */
    private fun preferences() = CoreComponentHolder.coreComponent().appPreferences()

    companion object {
        private const val KEY_AGREED = "privacy_policy_agreed"
    }
}
