package com.evtania.app.pdf.task

import android.graphics.RectF
import com.evtania.app.pdf.viewer.page.text.TextMarkupType

/** Parameters of the viewer's document tasks. */
object RhPdfTaskParameters {
    /** A markup over text of one page; the rectangles are in page points. */
    class TextMarkup(val type: TextMarkupType, val pageIndex: Int, val rects: List<RectF>, val text: String)
}
