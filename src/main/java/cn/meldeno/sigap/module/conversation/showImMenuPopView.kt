/*
 * Shows the same kind of horizontal menu list in a PopupWindow, configured through chained
 * setters. The setters only store values. build inflates the layout, wires up the list and creates
 * the window, applying any animation style set before it. show then places that window either
 * below an anchor or at a gravity-based spot in the anchor's window. Dismissing drops the window,
 * so build must run again before a later show does anything.
 */
package cn.meldeno.sigap.module.conversation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.igsim.R

class showImMenuPopView(
    private val fragment: Fragment,
    private val layoutResId: Int,
    private var items: List<String>,
    private val onItemClick: (Int) -> Unit
) {

    /**
     * Null until build and again after dismiss; show and isShowing treat null as nothing to
     * display.
     */
    private var popupWindow: PopupWindow? = null
    private var dropDown = false
    private var animationStyle: Int? = null
    /**
     * Offsets are in dp and are converted to pixels in show.
     */
    private var xOffset = 100   // 默认偏移
    private var yOffset = -150
    /**
     * No setter changes this, so both show paths align at the start and top.
     */
    private var gravity = Gravity.START or Gravity.TOP

    private fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Truncates toward zero: at density 2.75, 100 dp gives 275 px and -150 dp gives -412 px.
        return (dp * density).toInt()
    }

    fun build(): showImMenuPopView {
        val context = fragment.requireContext()
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values given
        // below.
        val view = LayoutInflater.from(context).inflate(layoutResId, null)

        val recyclerView: RecyclerView = view.findViewById(R.id.options_list)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Inside this class the name resolves to the nested OptionsAdapter declared below, not the
        // package-level class. A tap dismisses the popup before calling onItemClick.
        val adapter = OptionsAdapter(items) { position ->
            dismiss()
            onItemClick(position)
        }
        recyclerView.adapter = adapter

        // 创建 PopupWindow
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            // The window is created focusable through the final constructor argument, and the
            // transparent background leaves only the inflated layout visible. The animation style
            // is applied only if setAnimationStyle ran before build.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 默认动画
            this@showImMenuPopView.animationStyle?.let { animationStyle = it }
        }

        return this
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    fun isShowing(): Boolean = popupWindow?.isShowing ?: false

    fun setAnimationStyle(@StyleRes animStyle: Int): showImMenuPopView {
        this.animationStyle = animStyle
        return this
    }


    // 设置偏移量
    fun setOffset(x: Int, y: Int): showImMenuPopView {
        xOffset = x
        yOffset = y
        return this
    }

    // 是否作为下拉弹出
    fun setDropDown(dropDown: Boolean) : showImMenuPopView {
        this.dropDown = dropDown
        return this
    }

    fun show(anchorView: View) {
        val context = fragment.requireContext()
        val xOffsetPx = dpToPx(xOffset, context)
        val yOffsetPx = dpToPx(yOffset, context)

        // Does nothing when build has not run or dismiss has cleared the window.
        popupWindow?.let { pw ->
            if (dropDown) {
                // 下拉弹出（相对锚点）
                pw.showAsDropDown(anchorView, xOffsetPx, yOffsetPx, gravity)
            } else {
                // 在窗口中按 gravity 定位，加入偏移量
                pw.showAtLocation(anchorView, gravity, xOffsetPx, yOffsetPx)
            }
        }
    }

    // 内部 Adapter 类
    class OptionsAdapter(
        private val dataAry: List<String>,
        private val onClick: (position: Int) -> Unit
    ) : RecyclerView.Adapter<OptionsAdapter.UserViewHolder>() {

        inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.textViewName)
            val imageView: ImageView = itemView.findViewById(R.id.menuItemIV)

            init {
                itemView.setOnClickListener {
                    onClick(adapterPosition)
                }
            }
        }

        override fun getItemCount(): Int = dataAry.size

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val data = dataAry[position]
            holder.textView.text = data

            when (data) {
                "多选" -> holder.imageView.setImageResource(R.drawable.im_menu_multiple_choice)
                "复制" -> holder.imageView.setImageResource(R.drawable.im_menu_copy)
                "转发" -> holder.imageView.setImageResource(R.drawable.im_menu_retransmission)
                "撤回" -> holder.imageView.setImageResource(R.drawable.im_menu_revocation)
                "删除" -> holder.imageView.setImageResource(R.drawable.im_menu_delete)
                "引用" -> holder.imageView.setImageResource(R.drawable.im_menu_quote)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.show_im_menu_dialog_list_item, parent, false
            )
            return UserViewHolder(view)
        }
    }
}
