package com.evtania.app.pdf.viewer

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.evtania.app.R
import com.evtania.app.pdf.params.PDFPageFit
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The viewer screen opens the PDF file of its intent and runs its tools on it. */
@RunWith(RobolectricTestRunner::class)
class RhPDFViewerActivityTest {
    private fun pdf(password: String? = null): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "doc.pdf")
        PDDocument().use { doc ->
            for (line in listOf("Hello viewer world", "second viewer page")) {
                val page = PDPage().also { doc.addPage(it) }
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(72f, 700f)
                    it.showText(line); it.endText()
                }
            }
            doc.documentCatalog.documentOutline = PDDocumentOutline().apply {
                addLast(PDOutlineItem().apply { title = "Part two"; setDestination(doc.getPage(1)) })
            }
            if (password != null) doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            doc.save(file)
        }
        return file
    }

    private fun open(file: File): Pair<RhPDFViewerActivity, RhPDFReader> {
        val intent = Intent(RuntimeEnvironment.getApplication(), RhPDFViewerActivity::class.java)
            .putExtra("DocumentFile", file.path)
        val activity = Robolectric.buildActivity(RhPDFViewerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById<FrameLayout>(R.id.mosdk_doc_view).getChildAt(0) as RhPDFReader
    }

    @Test
    fun opensTheDocumentWithPagesAndOutline() {
        val (activity, reader) = open(pdf())
        assertEquals(2, reader.pageContext.pageCount)
        assertEquals("doc.pdf", activity.title)
        assertEquals(listOf("Part two" to 1), reader.outlines.map { it.title to it.pageIdx })
    }

    @Test
    fun searchBoxesTheWordAndStopsAtTheLastMatch() {
        val (_, reader) = open(pdf())
        reader.showSearch()
        reader.findViewById<EditText>(R.id.search_query_input).setText("viewer")
        reader.findViewById<android.view.View>(R.id.search_content_action).performClick()

        val results = reader.pageContext.searchResults
        assertEquals(setOf(0, 1), results.keys)
        // the box ends with the word's last letter, not the space after it
        val line = reader.readerView.getTextPage(0)!!.dialogs[0].textLines[0]
        val r = line.text.indexOf("viewer") + 5
        assertEquals(line.characters[r].rect.right, results[0]!!.matches[0].rects[0].right, 0.01f)

        val next = reader.findViewById<android.view.View>(R.id.search_next_action)
        next.performClick()
        assertEquals(1, reader.pageContext.searchHighlight!!.query.page)
        next.performClick()
        assertEquals("已经是最后一个", ShadowToast.getTextOfLatestToast())
        assertEquals(1, reader.pageContext.searchHighlight!!.query.page)
    }

    @Test
    fun preferencesReloadOnlyAfterALayoutChange() {
        val (_, reader) = open(pdf())
        reader.showSettings()
        reader.findViewById<RadioGroup>(R.id.preference_page_fit_group).check(R.id.mosdk_viewer_preference_page_fit_sw)
        val before = reader.pageContext
        reader.closeSubView()
        val reloaded = reader.pageContext
        assertNotSame(before, reloaded)
        assertEquals(PDFPageFit.SCREEN_WIDTH, reloaded.pageFit)

        reader.showSettings()
        reader.closeSubView()
        assertSame(reloaded, reader.pageContext)
    }

    @Test
    fun encryptedDocumentOpensAfterThePasswordIsEntered() {
        val (_, reader) = open(pdf(password = "secret"))
        assertEquals(false, reader.isDocumentLoaded)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEditText(dialog.window!!.decorView))!!.setText("secret")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, reader.pageContext.pageCount)
    }

    private fun findEditText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun handSignatureIsSavedIntoACopyOfTheDocument() {
        val (activity, reader) = open(pdf())
        activity.findViewById<android.view.View>(R.id.mosdk_annotation_action_view).performClick()
        assertEquals(RhPDFPageViewType.HAND_SIGNATURE, reader.pageViewType)
        val page = reader.readerView
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x, 0))
        }
        activity.findViewById<android.view.View>(R.id.mosdk_save_action_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RhPDFPageViewType.VIEW, reader.pageViewType)
        assertTrue(reader.isModified)
        val saved = File(reader.documentFile)
        assertEquals("signed_doc.pdf", saved.name)
        // the stroke was appended to the first page's content
        PDDocument.load(saved).use { assertTrue(it.getPage(0).contentStreams.asSequence().count() > 1) }
    }
}
