/*
 * Shows the detail page's popup built from exercise_detail_pop_menu. A tap on its report entry
 * first closes the popup, then calls onReportClick.
 */
package cn.meldeno.sigap.module.exerciseCycle.widget

import android.content.Context
import android.view.View
import cn.meldeno.sigap.module.exerciseCycle.R
import razerdp.basepopup.BasePopupWindow

/** The detail page's "more" popup: one report entry. */
class ExerciseCycleActionMenu(private val context: Context, private val onReportClick: () -> Unit) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.exercise_detail_pop_menu)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The listener is set here rather than in init, because here the content view set in init
        // already has its child views.
        contentView.findViewById<View>(R.id.tvReport).setOnClickListener {
            dismiss()
            onReportClick()
        }
    }
}
