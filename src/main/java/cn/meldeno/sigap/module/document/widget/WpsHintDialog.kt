/*
 * Shows a confirm hint dialog, built from an inflated layout in a transparent, full-width window,
 * that holds an onPositive callback. showContent fills in the title and content and shows the
 * dialog. Tapping tvOk runs the callback and then dismisses the dialog.
 */
package cn.meldeno.sigap.module.document.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.extensions.screenHeight

class WpsHintDialog(context: Context, private val onPositive: () -> Unit) : Dialog(context) {

    init {
        // 通过 LayoutInflater 加载布局资源
        val contentView = LayoutInflater.from(context).inflate(R.layout.document_wps_edit_hint_dialog_layout, null)
        contentView.findViewById<View>(R.id.tvOk).setOnClickListener(::onOkClick)
        // 将 contentView 设置给 Dialog
        setContentView(contentView)
        // 设置窗口背景为透明色
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置窗口尺寸
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.screenHeight())
    }
    /**
     * The callback runs before dismiss, so the dialog is still showing while it runs. Closing the
     * dialog any other way, such as by cancelling, never reaches onPositive.
     */
    private fun onOkClick(view: View) {
        onPositive()
        dismiss()
    }

    fun showContent(title:String,content:String) {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<AppCompatTextView>(R.id.tvContent).text = content
        super.show()
    }

}
