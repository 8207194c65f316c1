package com.evtania.app.pdf.viewer.page.text

import android.graphics.RectF

/** One character of a page and its box in page points. */
class PdfTextRect(val char: Char, val rect: RectF)

/** A line of text; its characters line up with the text's indices. */
class PdfInlineText(val text: String, val characters: List<PdfTextRect>)

/** A block of lines. */
class PdfTextDialog(val textLines: List<PdfInlineText>)

/** The text of a page (0-based). */
class PdfTextPage(val page: Int, val dialogs: List<PdfTextDialog>)

enum class TextMarkupType { SQUIGGLY, UNDERLINE, STRIKEOUT, HIGHLIGHT }

/** What the markup tools do with the selected text. */
interface TextSelectionCallback {
    fun onTextMarkup(type: TextMarkupType)

    fun onCopyText()
}
