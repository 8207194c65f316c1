package cn.meldeno.sigap.module.timeline.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import cn.meldeno.sigap.module.timeline.R
import razerdp.basepopup.BasePopupWindow

/**
 * The callback gets one of the TimelinePublishType constants, never a raw position.
 */
class TimeLinePublishMenu(context: Context, private val onTimeLinePublishClick: (Int) -> Unit) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.timeline_publish_popup_menu)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Anchors the menu to the bottom edge, like a bottom sheet.
        setPopupGravity(Gravity.BOTTOM)
        contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        contentView.findViewById<View>(R.id.layoutShareImgTxt).setOnClickListener {
            onShareImgTxtClick(it)
        }
        contentView.findViewById<View>(R.id.layoutShareThirdPart).setOnClickListener {
            onShareThirdPartClick(it)
        }
    }

    /**
     * Cancel only closes the menu and never calls the callback.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Unlike the report menu, the callback runs before dismiss here.
     */
    private fun onShareImgTxtClick(view: View) {
        onTimeLinePublishClick(TimelinePublishType.TYPE_SHARE_IMAGE_TEXT)
        dismiss()
    }

    private fun onShareThirdPartClick(view: View) {
        onTimeLinePublishClick(TimelinePublishType.TYPE_SHARE_THIRD_PART)
        dismiss()
    }

}
