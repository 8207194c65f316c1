/*
 * Shows a dialog for return opinions. The constructor inflates the hint layout, presets the title,
 * makes the close view dismiss the dialog, and gives the window a transparent background, full
 * width and a height from screenHeight(). showContent then fills in the title and content and
 * shows the dialog.
 */
package cn.meldeno.sigap.module.document.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.extensions.screenHeight

/**
 * 退回意见
 * 基于 Dialog 实现的一个自定义提示框
 *
 */
class HandlersDialog(context: Context) : Dialog(context) {

    init {
        // 通过 LayoutInflater 加载布局资源
        val contentView = LayoutInflater.from(context).inflate(R.layout.document_common_hint_dialog_layout, null)
        contentView.findViewById<TextView>(R.id.tvTitle).text = "退回意见"
        contentView.findViewById<View>(R.id.close_img).setOnClickListener(::onCloseClick)
        // 将 contentView 设置给 Dialog
        setContentView(contentView)
        // 设置窗口背景为透明色
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置窗口尺寸
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.screenHeight())
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * findViewById searches the content view set in init, so the title given here replaces the
     * preset one.
     */
    fun showContent(title: String, content: String) {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<AppCompatTextView>(R.id.tvContent).text = content
        super.show()
    }

}
