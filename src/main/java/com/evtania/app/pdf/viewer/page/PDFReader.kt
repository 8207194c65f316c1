/*
 * Draws the current page of the page context and keeps the user's ink strokes, text notes and
 * stamp place in page points until they are cleared. The scale property links the two spaces:
 * toPage divides each touch by it, and onDraw scales the canvas by it. As a result, annotations
 * and highlights stay fixed to the page at any view size. Text lines are read lazily per page and
 * cached until pageContext changes.
 */
package com.evtania.app.pdf.viewer.page

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.evtania.app.jni.PdfDocument
import com.evtania.app.pdf.params.PDFPageFit
import com.evtania.app.pdf.task.RhPdfTaskParameters
import com.evtania.app.pdf.viewer.RhPDFReaderApi
import com.evtania.app.pdf.viewer.component.TextMarkupToolsView
import com.evtania.app.pdf.viewer.page.model.RawSignature
import com.evtania.app.pdf.viewer.page.model.TextLayer
import com.evtania.app.pdf.viewer.page.text.PdfInlineText
import com.evtania.app.pdf.viewer.page.text.PdfTextDialog
import com.evtania.app.pdf.viewer.page.text.PdfTextPage
import com.evtania.app.pdf.viewer.page.text.PdfTextRect
import com.evtania.app.pdf.viewer.page.text.TextMarkupType
import com.evtania.app.pdf.viewer.page.text.TextSelectionCallback
import com.evtania.app.pdf.viewer.page.widget.entity.TextEntity
import com.evtania.app.utils.RectHelper

/**
 * Shows the current page of the reader's document and takes the page touches of the view type:
 * ink strokes (or erasing them) while ink is on, a new text note in TEXT_NOTE, the stamp's place
 * in STAMPING, and in reading a tap on the outer thirds turns the page and a long press selects a
 * text line for the markup tools. Everything on a page is kept in page points.
 */
@SuppressLint("ViewConstructor")
class PDFReader(context: Context, private val reader: RhPDFReaderApi) : View(context) {
    /**
     * Cached text pages belong to the previous context's document, so a new context empties the
     * cache and redraws.
     */
    var pageContext: RhPDFPageContext? = null
        set(value) {
            field = value
            textPages.clear()
            invalidate()
        }

    /** A finished or running ink stroke: x, y pairs with its paint. */
    class InkStroke(val page: Int, val points: MutableList<Float>, val color: Int, val width: Float)

    private val strokes = ArrayList<InkStroke>()
    private val entities = ArrayList<TextEntity>()
    private val rawSignatures = ArrayList<RawSignature>()
    private val textPages = HashMap<Int, PdfTextPage>()
    /**
     * Only the eraser value 2 changes touch handling in this view; pencil and pen both draw
     * strokes.
     */
    private var stylusTool = 1
    private var penWidth = 3
    private var penColor = Color.RED
    private var inkEnabled = false
    private var currentStroke: InkStroke? = null
    var selectedEntity: TextEntity? = null
        private set
    private var selectedLine: Pair<Int, PdfInlineText>? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true lets onTouchEvent consume the down, so the view keeps getting the rest of
        // the gesture.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap(e.x, e.y)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            selectLineAt(e.x, e.y)
        }
    })

    /**
     * View pixels per page point. For example, a page 600 points wide in a 1200-pixel view under
     * SCREEN_WIDTH gives 2. The default fit takes the smaller ratio so the whole page fits.
     * Without a context or before layout the scale is 1.
     */
    private val scale: Float
        get() {
            val ctx = pageContext ?: return 1f
            val pw = ctx.document.getPageWidth(ctx.currentPage)
            val ph = ctx.document.getPageHeight(ctx.currentPage)
            if (width == 0 || height == 0) return 1f
            return when (ctx.pageFit) {
                PDFPageFit.SCREEN_WIDTH -> width / pw
                PDFPageFit.SCREEN_HEIGHT -> height / ph
                else -> minOf(width / pw, height / ph)
            }
        }

    /** The text lines of a page, each text run a line in one block; read once a page. */
    fun getTextPage(page: Int): PdfTextPage? {
        // Each character's box is four floats of run.boxes in RectF order left, top, right,
        // bottom, so character 2 reads indices 8 to 11. Each page is parsed once and then kept.
        val document = pageContext?.document ?: return null
        return textPages.getOrPut(page) {
            val lines = document.getTextRuns(page).map { run: PdfDocument.TextRun ->
                PdfInlineText(run.text, run.text.indices.map { i ->
                    PdfTextRect(run.text[i], RectF(run.boxes[i * 4], run.boxes[i * 4 + 1], run.boxes[i * 4 + 2], run.boxes[i * 4 + 3]))
                })
            }
            PdfTextPage(page, listOf(PdfTextDialog(lines)))
        }
    }

    /** 0: pencil, 1: pen, 2: eraser. */
    fun setStylusViewTool(tool: Int) {
        stylusTool = tool
    }

    fun setPenPaint(width: Int, color: Int) {
        penWidth = width
        penColor = color
    }

    fun setInkEnabled(enabled: Boolean) {
        inkEnabled = enabled
    }

    /**
     * Unlike clearPageWidgets, this keeps the stamp place and any selected line.
     */
    fun clearAnnotations() {
        strokes.clear()
        entities.clear()
        selectedEntity = null
        invalidate()
    }

    fun deleteSelectedEntity() {
        entities.remove(selectedEntity)
        selectedEntity = null
        invalidate()
    }

    fun clearSelection() {
        selectedEntity = null
        selectedLine = null
        invalidate()
    }

    /**
     * Holds at most one stamp place, since each stamping tap replaces it.
     */
    fun getRawPageWidget(): List<RawSignature> = rawSignatures

    /** The ink strokes and text notes that are not saved yet. */
    fun getStrokes(): List<InkStroke> = strokes

    fun getEntities(): List<TextEntity> = entities

    /** Forgets the unsaved strokes, notes and stamp place. */
    fun clearPageWidgets() {
        strokes.clear()
        entities.clear()
        rawSignatures.clear()
        selectedEntity = null
        invalidate()
    }

    fun hasPageWidgets() = strokes.isNotEmpty() || entities.isNotEmpty()

    private fun toPage(x: Float, y: Float) = PointF(x / scale, y / scale)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val ctx = pageContext ?: return false
        if (!inkEnabled) {
            return gestures.onTouchEvent(event)
        }
        val p = toPage(event.x, event.y)
        // The eraser runs on every event of the gesture (down, moves and up) and removes each
        // stroke of the current page that the finger comes near.
        if (stylusTool == 2) {
            strokes.removeAll { s -> s.page == ctx.currentPage && hits(s, p) }
        } else when (event.actionMasked) {
            // The stroke joins the list at the down, so onDraw shows it while it is still being
            // drawn; later points are appended in place.
            MotionEvent.ACTION_DOWN -> currentStroke = InkStroke(ctx.currentPage, mutableListOf(p.x, p.y), penColor, penWidth.toFloat())
                .also { strokes.add(it) }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> currentStroke?.points?.addAll(listOf(p.x, p.y))
        }
        // Clearing at the up means a move with no preceding down appends nothing, through the
        // null-safe call.
        if (event.actionMasked == MotionEvent.ACTION_UP) currentStroke = null
        invalidate()
        return true
    }

    private fun hits(stroke: InkStroke, p: PointF): Boolean {
        // Only the recorded points are tested, not the segments between them. For example, a
        // 3-point stroke gives a reach of 9, so a touch 8 points from any sample erases it.
        val reach = stroke.width + 6
        for (i in stroke.points.indices step 2) {
            if (Math.hypot((stroke.points[i] - p.x).toDouble(), (stroke.points[i + 1] - p.y).toDouble()) <= reach) return true
        }
        return false
    }

    private fun onTap(x: Float, y: Float) {
        val ctx = pageContext ?: return
        val p = toPage(x, y)
        when (reader.pageViewType) {
            // A tap inside a note's bounds selects that note; a tap elsewhere adds a note with the
            // fixed default text at the tap and selects it.
            RhPDFPageViewType.TEXT_NOTE -> {
                selectedEntity = entities.firstOrNull { it.pageIndex == ctx.currentPage && it.bounds.contains(p.x, p.y) }
                    ?: TextEntity(TextLayer("批注"), ctx.currentPage, p.x, p.y, ctx.document.getPageWidth(ctx.currentPage))
                        .also { entities.add(it) }
            }
            RhPDFPageViewType.STAMPING -> {
                // Bitmap pixels divided by scale give page points, so the stamp keeps its pixel
                // size on screen: a 160-pixel image at scale 2 is 80 points wide. Without an image
                // an 80-point square is used, centred on the tap.
                val w = ctx.stampImage?.width?.toFloat()?.div(scale) ?: 80f
                val h = ctx.stampImage?.height?.toFloat()?.div(scale) ?: 80f
                rawSignatures.clear()
                rawSignatures.add(RawSignature(ctx.currentPage, RectF(p.x - w / 2, p.y - h / 2, p.x + w / 2, p.y + h / 2)))
            }
            else -> when {
                // Reading mode turns pages by view x: in a 900-pixel view, a tap below 300 goes
                // back and a tap above 600 goes forward, each only within 0 to pageCount - 1.
                x < width / 3f && ctx.currentPage > 0 -> ctx.currentPage--
                x > width * 2 / 3f && ctx.currentPage < ctx.pageCount - 1 -> ctx.currentPage++
            }
        }
        invalidate()
    }

    private fun selectLineAt(x: Float, y: Float) {
        val ctx = pageContext ?: return
        val p = toPage(x, y)
        // Takes the first line whose merged character box holds the point and skips lines without
        // characters; a miss leaves the selection as it was.
        val line = getTextPage(ctx.currentPage)?.dialogs?.flatMap { it.textLines }
            ?.firstOrNull { it.characters.isNotEmpty() && RectHelper.mergeRects(it.characters).contains(p.x, p.y) } ?: return
        selectedLine = ctx.currentPage to line
        invalidate()
        TextMarkupToolsView(this, object : TextSelectionCallback {
            override fun onTextMarkup(type: TextMarkupType) {
                // The markup covers the line as one merged box with its text, and then the
                // selection is cleared.
                reader.applyTextMarkup(RhPdfTaskParameters.TextMarkup(type, ctx.currentPage,
                    listOf(RectHelper.mergeRects(line.characters)), line.text))
                clearSelection()
            }

            override fun onCopyText() {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("pdf", line.text))
                clearSelection()
            }
        }).showTextMarkupTools(PointF(x, y))
    }

    override fun onDraw(canvas: Canvas) {
        val ctx = pageContext ?: return
        val s = scale
        if (width == 0) return
        val page = ctx.currentPage
        // The bitmap is requested at the page width times scale in pixels, at least 1, and drawn
        // unscaled; everything after the canvas scale is drawn in page points.
        val bitmap = ctx.renderPage(page, Math.max(1, Math.round(ctx.document.getPageWidth(page) * s)))
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.save()
        canvas.scale(s, s)
        paint.style = Paint.Style.FILL
        // Layers go markups, selected line, search matches, stepped match, strokes, notes, then
        // stamp place, so later ones sit on top; the fills are translucent ARGB so text shows
        // through.
        paint.color = 0x66FFEB3B.toInt()
        ctx.markups.filter { it.pageIndex == page }.forEach { m -> m.rects.forEach { canvas.drawRect(it, paint) } }
        selectedLine?.takeIf { it.first == page }?.let { canvas.drawRect(RectHelper.mergeRects(it.second.characters), paint) }
        paint.color = 0x6642A5F5
        ctx.searchResults[page]?.matches?.forEach { m -> m.rects.forEach { canvas.drawRect(it, paint) } }
        paint.color = 0x99FF7043.toInt()
        ctx.searchHighlight?.takeIf { it.query.page == page }?.match?.rects?.forEach { canvas.drawRect(it, paint) }
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        for (stroke in strokes.filter { it.page == page }) {
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            val path = Path()
            // Points are x, y pairs, so the path starts at indices 0 and 1 and each next pair adds
            // a segment.
            path.moveTo(stroke.points[0], stroke.points[1])
            for (i in 2 until stroke.points.size step 2) path.lineTo(stroke.points[i], stroke.points[i + 1])
            canvas.drawPath(path, paint)
        }
        for (entity in entities.filter { it.pageIndex == page }) {
            canvas.drawText(entity.layer.text, entity.x, entity.y, entity.paint)
            if (entity == selectedEntity) {
                paint.color = Color.BLUE
                paint.strokeWidth = 1f
                canvas.drawRect(entity.bounds, paint)
            }
        }
        rawSignatures.filter { it.pageIndex == page }.forEach { raw ->
            val stamp = ctx.stampImage
            if (stamp != null) canvas.drawBitmap(stamp, null, raw.bounds, null) else canvas.drawRect(raw.bounds, paint)
        }
        canvas.restore()
    }
}
