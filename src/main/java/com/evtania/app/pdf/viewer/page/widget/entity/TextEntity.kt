package com.evtania.app.pdf.viewer.page.widget.entity

import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.evtania.app.pdf.viewer.page.model.TextLayer

/** A text note on a page: its layer and, at (x, y) in page points (the baseline's start), its bounds. */
class TextEntity(val layer: TextLayer, val pageIndex: Int, val x: Float, val y: Float, private val pageWidth: Float) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bounds = RectF()

    init {
        updateEntity()
    }

    /** Takes up the layer's text and font again. */
    fun updateEntity() {
        val font = layer.font
        paint.color = font.color
        paint.textSize = font.size * pageWidth
        paint.typeface = Typeface.create(font.typeface, Typeface.NORMAL)
        bounds.set(x, y + paint.ascent(), x + paint.measureText(layer.text), y + paint.descent())
    }
}
