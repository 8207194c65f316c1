/*
 * Shows an agreement prompt dialog whose hint text has clickable links, and runs a caller callback
 * when the agree button is pressed. onCreate builds the layout and links on the first show.
 * showWithAgree then wires the agree button, so the button is only touched after onCreate has
 * assigned it.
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

import cn.meldeno.sigap.module.account.about.AboutUsActivity
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.getScreenWidth

import com.afollestad.materialdialogs.utils.MDUtil.getStringArray
import com.engineer.linktextview.Linker
import com.engineer.linktextview.internal.OnLinkClickListener

class IGSPolicySmartDialog(context: Context) : Dialog(context) {
    private lateinit var btnAgree: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_privacy_smart_hint)
        //弹框背景透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //获取屏幕的宽度（像素）
        val dw = context.getScreenWidth()
        //设置弹窗的宽高
        window?.setLayout(dw * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT)
        btnAgree = findViewById(R.id.tvAgree)
        val content = findViewById<TextView>(R.id.tvContent)
        val contentResource = context.getString(R.string.agreement_policy_agree_hint)
        val clickList = context.getStringArray(R.array.agreement_highlight_rules)
        val builder = Linker.Builder()
        builder.content(contentResource)
                .textView(content)
                .links(clickList)
                .linkColor(ContextCompat.getColor(context, R.color.common_color_1743BC))
                .addOnLinkClickListener(object : OnLinkClickListener {
                    override fun onClick(view: View, content: String) {
                        // The first highlight string opens the user agreement; any other clicked
                        // link falls through to the privacy policy.
                        if (content == clickList[0]) {
                            Router.openBrowserGreenChannel(AboutUsActivity.URL_USER_AGREEMENT)
                        } else {
                            Router.openBrowserGreenChannel(AboutUsActivity.URL_PRIVACY_POLICY)
                        }
                    }
                })
                .apply()
    }

    fun showWithAgree(onAgree: () -> Unit) {
        // Repeated calls while visible return early, so the first callback stays attached.
        if (isShowing) return
        super.show()
        // Set after show() because onCreate, which assigns btnAgree, runs on the first show;
        // setting it earlier would read an uninitialized lateinit field.
        btnAgree.setOnClickListener {
            onAgree()
            dismiss()
        }
    }
}
