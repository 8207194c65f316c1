/*
 * Shows a dialog holding a horizontal list of menu labels. Tapping one closes the dialog and then
 * reports the tapped position to the caller.
 */
package cn.meldeno.sigap.module.conversation

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.igsim.R

class showImMenuDialog(
    context: Context,
    private var items: List<String>,
    private val onItemClick: (Int) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_im_menu_dialog)

        // 设置 Window 背景透明
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent background with zero dim leaves only the list's own layout visible, and
        // the screen behind stays undimmed.
        window!!.setDimAmount(0.0f)

        // 初始化 RecyclerView
        val recyclerView: RecyclerView = findViewById(R.id.options_list)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = OptionsAdapter(items) { position ->
            dismiss()
            onItemClick(position)
        }
        recyclerView.adapter = adapter
    }
}
