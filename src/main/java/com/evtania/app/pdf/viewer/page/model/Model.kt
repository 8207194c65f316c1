package com.evtania.app.pdf.viewer.page.model

import android.graphics.Color
import android.graphics.RectF

/** A text note's content and font. */
class TextLayer(var text: String, val font: Font = Font()) {
    /** size is a part of the page width; typeface a font name of the FontProvider. */
    class Font(var color: Int = Color.RED, var size: Float = 0.03f, var typeface: String = "sans-serif") {
        fun increaseSize(delta: Float) {
            size += delta
        }

        fun decreaseSize(delta: Float) {
            size = maxOf(MIN_SIZE, size - delta)
        }

        companion object {
            const val MIN_SIZE = 0.008f
        }
    }
}

/** Where on a page the user placed a stamp; bounds in page points. */
class RawSignature(val pageIndex: Int, val bounds: RectF)
