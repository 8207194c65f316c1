package com.evtania.app.pdf.viewer.component.search

import android.graphics.RectF
import com.evtania.app.pdf.viewer.page.text.PdfInlineText
import com.evtania.app.pdf.viewer.page.text.PdfTextDialog

/** A line that holds the query: one box per occurrence, in page points. */
class SearchMatch(val rects: List<RectF>, val line: PdfInlineText, val dialog: PdfTextDialog)

/** The query's matches on one page. */
class SearchQuery {
    var page: Int = 0
    var query: String? = null
    val matches: MutableList<SearchMatch> = ArrayList()
}

/** The match that the user stepped to. */
class SearchHighlight(val query: SearchQuery, val match: SearchMatch)

/** Hears the search bar's results, steps and closing. */
interface OnSearchQueryUpdateListener {
    /** Keyed by page; only pages with matches. */
    fun onSearchResults(queries: Map<Int, SearchQuery>)

    fun onHighlightMatch(highlight: SearchHighlight?)

    fun onSearchClosed()
}
