/*
 * Shows a one-button hint dialog whose views come from a layout inflated once in the constructor,
 * in a transparent, full-width window sized by screenHeight(). Callers use showContent to fill in
 * the title and content and show it. Tapping tvOk only dismisses the dialog and runs no callback.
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

class HintDialog(context: Context) : Dialog(context) {
    /**
     * This works only because init has already set the content view that findViewById searches,
     * and init runs at construction, before any call here.
     */
    fun showContent(title:String,content:String) {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<AppCompatTextView>(R.id.tvContent).text = content
        super.show()
    }
    private fun onOkClick(view: View) {
        dismiss()
    }

    init {
        // 通过 LayoutInflater 加载布局资源
        val contentView = LayoutInflater.from(context).inflate(R.layout.document_ble_pencile_hint_dialog_layout, null)
        contentView.findViewById<View>(R.id.tvOk).setOnClickListener(::onOkClick)
        // 将 contentView 设置给 Dialog
        setContentView(contentView)
        // 设置窗口背景为透明色
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置窗口尺寸
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.screenHeight())
    }
}
