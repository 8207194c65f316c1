/*
 * Shows a list of PickerPopupItem rows in a focusable PopupWindow next to an anchor view. The init
 * block inflates the layout, attaches a PickerPopupAdapter and builds the window. Its click
 * callback forwards the chosen item to onItemSelected and then dismisses the window. show()
 * measures the list, keeps it within 10dp side margins and places it below the anchor, or above
 * the anchor when the space below is too small.
 */
package cn.meldeno.sigap.module.workbench.menu.pickerPopup

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.workbench.R

class PickerPopup(
    private val context: Context,
    private val anchor: View,
    private  val items: List<PickerPopupItem>,
    private  val onItemSelected: (PickerPopupItem) -> Unit
) {

    /**
     * The adapter lambda refers to this before it is assigned, which works only because the lambda
     * runs on a tap, after init has finished.
     */
    private lateinit var popupWindow: PopupWindow
    private val recyclerView: RecyclerView

    init {
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.view_picker_popup, null)

        recyclerView = popupView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PickerPopupAdapter(items) { selectedItem ->
            onItemSelected(selectedItem)
            popupWindow.dismiss()
        }

        // The last argument makes the window focusable, so it takes key input such as back.
        popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.WRAP_CONTENT, // 宽度由内容决定
            WindowManager.LayoutParams.WRAP_CONTENT, // 高度由内容决定
            true
        ).apply {
            // A color value of zero is fully transparent, so only the inflated layout is visible.
            setBackgroundDrawable(ColorDrawable(0x0000000))
            elevation = 20.0f // 设置弹窗的阴影效果
        }
    }

    /**
     * Unspecified specs in both directions give the natural height of all rows, with no cap.
     */
    private fun measureHeight(): Int {
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return recyclerView.measuredHeight
    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    fun show() {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        val popupHeight = measureHeight()
        val maxWidth = screenWidth - dpToPx(20) // 留出左右边距

        // The list is measured again with its width capped at the screen width minus 20dp, and
        // that measured width is used for placement.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupWidth = recyclerView.measuredWidth

        // 确保弹窗不会超出左右边距
        val leftMargin = 10
        val rightMargin = 10
        var xPos = location[0]
        // For example, with a 1080px screen, density 3 (10dp = 30px), anchor x 900 and width 300:
        // 1200 > 1050, so xPos becomes 750.
        if (xPos + popupWidth > screenWidth - dpToPx(rightMargin)) {
            xPos = screenWidth - popupWidth - dpToPx(rightMargin)
        }
        if (xPos < dpToPx(leftMargin)) {
            xPos = dpToPx(leftMargin)
        }

        // If the space between the anchor's bottom and the screen's bottom is smaller than the
        // list height, the popup goes above the anchor; there is an 8dp gap either way.
        val yPos = if (screenHeight - (location[1] + anchor.height) < popupHeight) {
            // 在控件上方显示
            location[1] - popupHeight - dpToPx(8) // 8为垂直间距
        } else {
            // 在控件下方显示
            location[1] + anchor.height + dpToPx(8)
        }

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)
    }
}
