/*
 * Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary, MZCretin's library, JitPack
 * only): a text view that can show its content folded to a few lines.
 */
package com.ctetin.expandabletextviewlibrary

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** The full text; shown folded to [FOLDED_LINES] lines while [needExpend] is set. */
    var content: String = ""
        set(value) {
            field = value
            text = value
        }

    /** Whether long content is folded (ending in an ellipsis) rather than shown whole. */
    var needExpend: Boolean = true
        set(value) {
            field = value
            applyFolding()
        }

    init {
        applyFolding()
    }

    private fun applyFolding() {
        if (needExpend) {
            maxLines = FOLDED_LINES
            ellipsize = TextUtils.TruncateAt.END
        } else {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        }
    }

    private companion object {
        const val FOLDED_LINES = 4
    }
}
