package cn.meldeno.sigap.module.meeting.video.list.widget

import android.content.Context
import android.view.Gravity
import android.view.View

import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.setVisible

import razerdp.basepopup.BasePopupWindow

/**
 * 描述：创建菜单弹窗等 ...
 */
class VideoMeetingCreateMenu(private val context: Context,

                             private val onMeetingCreate: (String) -> Unit) : BasePopupWindow(context) {

    /**
     * Tapping cancel only dismisses the menu; onMeetingCreate is not invoked.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onNormalClick(view: View) {
        // The tracking event fires before the callback, and the menu stays open here; the caller
        // receives "3" for the normal row.
        SaOnEvent("gtzw_AppV_FTFClick").track()
        onMeetingCreate.invoke("3")
    }

    private fun onLargeClick(view: View) {
        // Same order as the normal row; the caller receives "4" for the large row.
        SaOnEvent("gtzw_AppV_BigMClick").track()
        onMeetingCreate.invoke("4")
    }

    init {
        setContentView(R.layout.meeting_video_create_popup_menu)
    }

    fun updateLayoutVisibility(
        normalVM:Boolean,
        largeVM:Boolean,
    ){
        // Both rows are looked up on the current content view, so this expects the content to
        // exist already; each flag is applied on its own.
        getContentView().findViewById<View>(R.id.layoutNormalVM).setVisible(normalVM)

        getContentView().findViewById<View>(R.id.layoutLargeVM).setVisible(largeVM)

        // Visibility is set on both rows before super.showPopupWindow() is called.
        super.showPopupWindow()
    }

    override fun onViewCreated(contentView: View) {
        // The base setup runs first, then setPopupGravity(Gravity.BOTTOM), then the three click listeners are bound to the
        // given content view.
        super.onViewCreated(contentView)

        setPopupGravity(Gravity.BOTTOM)

        contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        contentView.findViewById<View>(R.id.layoutNormalVM).setOnClickListener {
            onNormalClick(it)
        }
        contentView.findViewById<View>(R.id.layoutLargeVM).setOnClickListener {
            onLargeClick(it)
        }
    }
}
