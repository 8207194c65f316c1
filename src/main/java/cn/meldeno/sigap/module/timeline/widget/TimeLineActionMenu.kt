package cn.meldeno.sigap.module.timeline.widget

import android.content.Context
import android.view.View
import cn.meldeno.sigap.module.timeline.R
import razerdp.basepopup.BasePopupWindow

class TimeLineActionMenu(private val context: Context, private val onReportClick: () -> Unit) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.timeline_detail_pop_menu)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<View>(R.id.tvReport).setOnClickListener {
            onReportViewClick(it)
        }
    }

    /**
     * Dismisses before calling back, so the popup is already closed when the report action runs.
     */
    private fun onReportViewClick(view: View) {
        dismiss()
        onReportClick()
    }
}
