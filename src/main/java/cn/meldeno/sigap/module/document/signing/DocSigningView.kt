/*
 * Records and draws freehand strokes as Path objects: one touch sequence, from down to up or
 * cancel, builds one path, and onDraw paints every path with the one shared paint. Undo moves the
 * last path from strokes to undone, and redo moves it back. Finishing a new stroke empties undone,
 * so redo only brings back strokes removed since the last one drawn. saveTo renders the same paths
 * with the same paint, so the saved PNG matches the screen.
 */
package cn.meldeno.sigap.module.document.signing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import java.io.File

/**
 * The writing area of the signing screen: strokes of a stylus (of a finger too while [handEnabled]),
 * with undo, redo and clearing; [onChanged] runs after each change.
 */
class DocSigningView(context: Context, private val onChanged: () -> Unit) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // The width is 6 density-independent units, so it is 18 pixels on a screen of density 3.
        strokeWidth = 6 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val strokes = mutableListOf<Path>()
    private val undone = mutableListOf<Path>()
    private var current: Path? = null

    var handEnabled = false

    val isEmpty: Boolean get() = strokes.isEmpty()
    val canUndo: Boolean get() = strokes.isNotEmpty()
    val canRedo: Boolean get() = undone.isNotEmpty()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the first pointer's tool is checked. Returning false for a finger while hand input
        // is off leaves the gesture to other views.
        if (!handEnabled && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS) return false
        when (event.actionMasked) {
            // The path joins strokes on down, so onDraw shows it while it is still being written.
            MotionEvent.ACTION_DOWN -> current = Path().apply { moveTo(event.x, event.y) }.also { strokes.add(it) }
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = null
                // A finished stroke clears undone, so strokes removed earlier can no longer be
                // redone.
                undone.clear()
                onChanged()
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it, paint) }
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        changed()
    }

    fun undo() {
        strokes.removeLastOrNull()?.let { undone.add(it) }
        changed()
    }

    fun redo() {
        undone.removeLastOrNull()?.let { strokes.add(it) }
        changed()
    }

    /** Writes the strokes on a transparent picture of this view's size to [file] (PNG). */
    fun saveTo(file: File): File {
        // A bitmap needs a positive size, so a view not yet laid out, with width or height 0,
        // still saves a 1 by 1 transparent picture.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        strokes.forEach { Canvas(bitmap).drawPath(it, paint) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun changed() {
        invalidate()
        onChanged()
    }
}
