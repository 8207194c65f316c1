/*
 * Draws a scrollable breadcrumb row of units. setup gives the click scope and handler, and each
 * setCrumbs call rebuilds the row and scrolls to its end. Call setup first, or taps go to the
 * empty default handler.
 */
package cn.meldeno.sigap.module.contact.choose.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.ui.extensions.clicks
import com.uber.autodispose.ScopeProvider

/** The path from the top unit to the one shown, "A > B > C"; a tap on a unit goes back to it. */
class CrumbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context)
    /**
     * Stays UNBOUND until setup, so clicks subscribed before then are not tied to any lifecycle.
     */
    private var scope: ScopeProvider = ScopeProvider.UNBOUND
    private var onCrumbClick: (DepartmentInformation) -> Unit = {}

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setup(scope: ScopeProvider, schedulers: SchedulersProvider, onClick: (DepartmentInformation) -> Unit) {
        this.scope = scope
        onCrumbClick = onClick
    }

    /** The last crumb is the unit shown and is not tappable. */
    fun setCrumbs(crumbs: List<DepartmentInformation>) {
        // The row is rebuilt from scratch on each call.
        row.removeAllViews()
        crumbs.forEachIndexed { index, crumb ->
            val last = index == crumbs.size - 1
            val text = TextView(context).apply {
                // Every crumb but the last ends with the separator, so for [A, B, C] the row reads
                // "A > B > C".
                text = if (last) crumb.name else crumb.name + " > "
                setPadding(8, 16, 8, 16)
                setTextColor(ContextCompat.getColor(context, if (last) R.color.common_color_333333 else R.color.common_color_1845bf))
            }
            if (!last) text.clicks(scope).subscribe { onCrumbClick(crumb) }
            row.addView(text)
        }
        // Posted so the scroll runs after layout has measured the new row.
        post { fullScroll(FOCUS_RIGHT) }
    }
}
