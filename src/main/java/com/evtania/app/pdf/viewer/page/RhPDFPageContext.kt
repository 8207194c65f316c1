package com.evtania.app.pdf.viewer.page

import android.graphics.Bitmap
import android.graphics.Color
import com.evtania.app.jni.PdfDocument
import com.evtania.app.pdf.params.PDFPageFit
import com.evtania.app.pdf.task.RhPdfTaskParameters
import com.evtania.app.pdf.viewer.component.search.SearchHighlight
import com.evtania.app.pdf.viewer.component.search.SearchQuery
import com.evtania.app.pdf.viewer.page.ink.InkTool

/**
 * The state of the open document's page view: the document, the page shown and how it fits, the
 * pen, the stamp to place, text markups, search results and the signature display options.
 */
class RhPDFPageContext(val document: PdfDocument, var pageFit: PDFPageFit) {
    var currentPage = 0
    var currentColor: Int = Color.RED
        private set
    var penWidth = 8
    var inkTool = InkTool.ToolType.LINEAR
    /** The stamp image placed in stamping mode. */
    var stampImage: Bitmap? = null
    var isHighlightSignatures = true
    var isVerifyDigitalSignatures = false
    var isGrayscaleInvalidSignatures = false
    val markups: MutableList<RhPdfTaskParameters.TextMarkup> = ArrayList()
    var searchResults: Map<Int, SearchQuery> = emptyMap()
    var searchHighlight: SearchHighlight? = null

    /** The bitmap of the page shown, as last drawn; null before the first draw. */
    var pageBitmap: Bitmap? = null
        private set
    private var bitmapKey = ""

    val pageCount: Int get() = document.pageCount

    fun setPenColor(color: Int) {
        currentColor = color
    }

    /** The page rendered widthPx wide; the last one is kept. */
    fun renderPage(page: Int, widthPx: Int): Bitmap {
        val key = "$page:$widthPx"
        if (key != bitmapKey || pageBitmap == null) {
            pageBitmap = document.renderPage(page, widthPx)
            bitmapKey = key
        }
        return pageBitmap!!
    }
}
