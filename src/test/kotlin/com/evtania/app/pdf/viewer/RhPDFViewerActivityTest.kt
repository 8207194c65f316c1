/*
 * Robolectric tests that open RhPDFViewerActivity on PDFs written with PDFBox and drive its
 * reader: outline, search, settings, passwords, hand signatures, notes, markup, sign-server stamps
 * and host navigation tabs. pdf writes a two-page document; launch and open start the activity
 * through its DocumentFile extra and take the RhPDFReader out of the document frame. The tests
 * then click the reader's own views or send touches through the window. Work that finishes on
 * other threads is awaited with waitFor, which idles the main looper between short sleeps. Results
 * are checked in the reader's state and by reloading the saved file with PDFBox.
 */
package com.evtania.app.pdf.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evtania.app.R
import com.evtania.app.base.event.InternalMessagePoster
import com.evtania.app.pdf.params.PDFPageFit
import com.evtania.app.pdf.params.PDFSettings
import com.evtania.app.pdf.params.navigation.CustomNavigationTabCreator
import com.evtania.app.pdf.params.navigation.CustomToolbarNavigation
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType
import com.evtania.app.signserver.NtkoSignServerAddStampTask
import com.evtania.app.support.SignServer
import com.evtania.app.support.appcompat.SignServerRegisteredStamp
import com.evtania.app.utils.RectHelper
import com.google.android.material.tabs.TabLayout
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** The viewer screen opens the PDF file of its intent and runs its tools on it. */
@RunWith(RobolectricTestRunner::class)
class RhPDFViewerActivityTest {
    private fun pdf(password: String? = null): File {
        // Always the same cache path, so each call overwrites the last file; the file name also
        // becomes the activity title.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "doc.pdf")
        PDDocument().use { doc ->
            for (line in listOf("Hello viewer world", "second viewer page")) {
                val page = PDPage().also { doc.addPage(it) }
                PDPageContentStream(doc, page).use {
                    // Text starts 72 points in from the left and 700 up from the bottom of
                    // PDFBox's default 612 x 792 point page.
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(72f, 700f)
                    it.showText(line); it.endText()
                }
            }
            doc.documentCatalog.documentOutline = PDDocumentOutline().apply {
                // The single outline entry points at the second page, index 1.
                addLast(PDOutlineItem().apply { title = "Part two"; setDestination(doc.getPage(1)) })
            }
            // The given password becomes the user password, so opening needs it; the owner
            // password is fixed.
            if (password != null) doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            doc.save(file)
        }
        return file
    }

    private fun launch(file: File, extras: Bundle = Bundle()): ActivityController<RhPDFViewerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), RhPDFViewerActivity::class.java)
            .putExtra("DocumentFile", file.path).putExtras(extras)
        // setup runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(RhPDFViewerActivity::class.java, intent).setup()
    }

    private fun open(file: File, extras: Bundle = Bundle()): Pair<RhPDFViewerActivity, RhPDFReader> {
        val activity = launch(file, extras).get()
        // Lets the loading posted to the main looper finish before the reader is taken.
        shadowOf(Looper.getMainLooper()).idle()
        // The reader is the first child of the document frame; the cast fails if that frame holds
        // something else.
        return activity to activity.findViewById<FrameLayout>(R.id.mosdk_doc_view).getChildAt(0) as RhPDFReader
    }

    @Test
    fun opensTheDocumentWithPagesAndOutline() {
        val (activity, reader) = open(pdf())
        assertEquals(2, reader.pageContext.pageCount)
        assertEquals("doc.pdf", activity.title)
        // Outline entries carry a zero-based page index, so the second page gives 1.
        assertEquals(listOf("Part two" to 1), reader.outlines.map { it.title to it.pageIdx })
    }

    @Test
    fun searchBoxesTheWordAndStopsAtTheLastMatch() {
        val (_, reader) = open(pdf())
        reader.showSearch()
        reader.findViewById<EditText>(R.id.search_query_input).setText("viewer")
        reader.findViewById<android.view.View>(R.id.search_content_action).performClick()

        val results = reader.pageContext.searchResults
        // Both pages have a match, keyed by page index.
        assertEquals(setOf(0, 1), results.keys)
        // the box ends with the word's last letter, not the space after it
        val line = reader.readerView.getTextPage(0)!!.dialogs[0].textLines[0]
        // indexOf gives the word's first letter, and adding 5 reaches its sixth and last letter.
        val r = line.text.indexOf("viewer") + 5
        assertEquals(line.characters[r].rect.right, results[0]!!.matches[0].rects[0].right, 0.01f)

        val next = reader.findViewById<android.view.View>(R.id.search_next_action)
        next.performClick()
        // The first next moves from page 0's match to page 1's.
        assertEquals(1, reader.pageContext.searchHighlight!!.query.page)
        next.performClick()
        // A next at the last match toasts and leaves the highlight on page 1.
        assertEquals("已经是最后一个", ShadowToast.getTextOfLatestToast())
        assertEquals(1, reader.pageContext.searchHighlight!!.query.page)
    }

    @Test
    fun preferencesReloadOnlyAfterALayoutChange() {
        val (_, reader) = open(pdf())
        reader.showSettings()
        // Checking the screen-width button in the fit group changes the page fit while the
        // settings view is open.
        reader.findViewById<RadioGroup>(R.id.preference_page_fit_group).check(R.id.mosdk_viewer_preference_page_fit_sw)
        val before = reader.pageContext
        reader.closeSubView()
        val reloaded = reader.pageContext
        // Closing the settings after a change builds a new page context with the new fit.
        assertNotSame(before, reloaded)
        assertEquals(PDFPageFit.SCREEN_WIDTH, reloaded.pageFit)

        reader.showSettings()
        reader.closeSubView()
        // With no change, closing keeps the same context.
        assertSame(reloaded, reader.pageContext)
    }

    @Test
    fun encryptedDocumentOpensAfterThePasswordIsEntered() {
        val (_, reader) = open(pdf(password = "secret"))
        // The document stays unloaded until the password dialog is answered.
        assertEquals(false, reader.isDocumentLoaded)
        answerPasswordDialog("secret")
        assertEquals(2, reader.pageContext.pageCount)
    }

    private fun answerPasswordDialog(password: String) {
        // Fails if the latest dialog is not an AppCompat AlertDialog; the field is looked up by
        // the platform edit id or else as the first EditText in the dialog's view tree.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<EditText>(android.R.id.edit) ?: findEditText(dialog.window!!.decorView))!!.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the reader's response to the password run on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search that returns the first EditText, or null when the tree holds none.
     */
    private fun findEditText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun handSignatureIsSavedIntoACopyOfTheDocument() {
        val (activity, reader) = open(pdf())
        // The annotation action puts the reader into hand-signature mode.
        activity.findViewById<android.view.View>(R.id.mosdk_annotation_action_view).performClick()
        assertEquals(RhPDFPageViewType.HAND_SIGNATURE, reader.pageViewType)
        val page = reader.readerView
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            // Down, move and up at points along the diagonal draw one stroke; x serves as both
            // coordinates.
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x, 0))
        }
        activity.findViewById<android.view.View>(R.id.mosdk_save_action_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Saving returns the reader to view mode and points it at a copy of the document.
        assertEquals(RhPDFPageViewType.VIEW, reader.pageViewType)
        assertTrue(reader.isModified)
        val saved = File(reader.documentFile)
        // The copy's name puts signed_ before the original file name.
        assertEquals("signed_doc.pdf", saved.name)
        // the stroke was appended to the first page's content
        PDDocument.load(saved).use { assertTrue(it.getPage(0).contentStreams.asSequence().count() > 1) }
    }

    /** Runs the main loop for a while: layout passes, animations and delayed posts. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Waits for work of other threads that reports back to the main loop. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 300 rounds, each of one simulated second and 20 ms of real sleep, so other threads
        // also get wall time.
        repeat(300) {
            settle()
            if (done()) return
            Thread.sleep(20)
        }
        // The latest toast is added to the failure message, since errors in these screens show as
        // toasts.
        throw AssertionError("timed out: $what; " + ShadowToast.getTextOfLatestToast())
    }

    /** Scale of the page view: page points to view pixels (the page fits whole). */
    private fun pageScale(reader: RhPDFReader) =
        minOf(reader.readerView.width / 612f, reader.readerView.height / 792f)

    /** A tap at a page point, given to the screen's window as a finger would. */
    private fun tapPage(activity: RhPDFViewerActivity, reader: RhPDFReader, x: Float, y: Float) {
        // Window position of the page view, to which page coordinates scaled to pixels are added.
        val at = IntArray(2).also { reader.readerView.getLocationInWindow(it) }
        val s = pageScale(reader)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sent through the decor view so the touch passes the whole hierarchy and reaches
            // whatever view is on top at that point.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x * s, at[1] + y * s, 0))
        }
        settle()
    }

    @Test
    fun penPaletteColourBecomesThePenColour() {
        val (activity, reader) = open(pdf())
        activity.findViewById<View>(R.id.mosdk_annotation_action_view).performClick()
        settle()
        // Clicks the palette's second swatch, position 1; the !! fails if that row is not laid
        // out.
        reader.findViewById<RecyclerView>(R.id.pen_color_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The pen colour must equal the blue swatch's colour resource.
        assertEquals(ContextCompat.getColor(activity, R.color.mosdk_pen_blue), reader.pageContext.currentColor)
    }

    @Test
    fun chineseTextNoteIsSavedIntoTheDocument() {
        val (activity, reader) = open(pdf())
        activity.findViewById<View>(R.id.mosdk_note_action_view).performClick()
        // In note mode, a tap places a text note at page point 100, 300.
        tapPage(activity, reader, 100f, 300f)
        reader.findViewById<View>(R.id.mosdk_text_done_button).performClick()
        settle()

        assertEquals("signed_doc.pdf", File(reader.documentFile).name)
        // PDFTextStripper must find the note's Chinese text in the saved copy.
        PDDocument.load(File(reader.documentFile)).use { assertTrue(PDFTextStripper().getText(it).contains("批注")) }
    }

    @Test
    fun textMarkupStaysShownAndIsWrittenIntoTheDocument() {
        val (_, reader) = open(pdf())
        val page = reader.readerView
        // Union of the first text line's character boxes, in page points.
        val line = RectHelper.mergeRects(page.getTextPage(0)!!.dialogs[0].textLines[0].characters)
        val s = pageScale(reader)
        // The event goes straight to the page view, whose coordinates are local, so only scaling
        // is applied.
        page.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN, line.centerX() * s, line.centerY() * s, 0))
        settle()
        // The markup tools appear as the latest popup window.
        val tools = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        tools.contentView.findViewById<View>(R.id.highlight_markup).performClick()
        settle()

        assertEquals("signed_doc.pdf", File(reader.documentFile).name)
        PDDocument.load(File(reader.documentFile)).use { doc ->
            val markup = doc.getPage(0).annotations.single() as PDAnnotationTextMarkup
            assertEquals(PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT, markup.subtype)
            // quadPoints[1] is the first point's y in PDF space, which counts from the bottom, so
            // the line's top counted from the page top becomes 792 minus it.
            assertEquals(792 - line.top, markup.quadPoints[1], 0.5f)
        }
        // shown: the page drawn from the saved file is yellow over the line
        val bitmap = reader.pageContext.renderPage(0, 612)
        assertTrue((line.left.toInt() until line.right.toInt()).any { x ->
            bitmap.getPixel(x, line.centerY().toInt()).let { Color.red(it) > 200 && Color.blue(it) < 150 }
        })
    }

    private fun stampSettings(login: String?) = Bundle().apply {
        // A settings parcel with a sign server turns stamping on; the login extra, when given, is
        // added beside it.
        putParcelable("settings", PDFSettings(signServer = SignServer("http://sign.example/ntko")))
        if (login != null) putString("SignServerLogin", login)
    }

    /** Registers a red 40 x 40 stamp with the password 1234 at the sign server. */
    private fun registerStamp() {
        val image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // A solid red PNG, base64 encoded, is registered through the stamp task under the given
        // password.
        NtkoSignServerAddStampTask.registerStamp(SignServerRegisteredStamp("seal", "公章", Base64.encodeToString(png, Base64.DEFAULT)), "1234")
    }

    /**
     * Through the stamp panel up to the place step: the stamp, its password, a normal stamp (or a
     * paging one, [paged], which goes to the server at once).
     */
    private fun chooseStamp(activity: RhPDFViewerActivity, reader: RhPDFReader, password: String, paged: Boolean = false) {
        activity.findViewById<View>(R.id.mosdk_stamp_action_view).performClick()
        val list = reader.findViewById<RecyclerView>(R.id.sign_server_stamp_list)
        // The stamp list is filled from the server on another thread, so it is polled until it is
        // visible and has rows.
        waitFor("stamp list") { list.visibility == View.VISIBLE && list.childCount > 0 }
        list.getChildAt(0).performClick()
        // The stamp's password is entered through the same kind of dialog as a document password.
        answerPasswordDialog(password)
        if (paged) reader.findViewById<View>(R.id.stamp_paged).performClick()
        reader.findViewById<View>(R.id.action_done).performClick()
        settle()
        // Robolectric lays the window out but draws no frame; one is drawn as the screen would
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun stampPlaceIsTappedOnThePageBesideTheStampPanel() {
        registerStamp()
        val (activity, reader) = open(pdf(), stampSettings("zhangwei"))
        chooseStamp(activity, reader, "1234")
        tapPage(activity, reader, 150f, 200f)

        // Exactly one placement widget must exist after the tap.
        val place = reader.readerView.getRawPageWidget().single()
        assertEquals(0, place.pageIndex)
        // The bounds are in page points, so they contain the tapped point 150, 200.
        assertTrue(place.bounds.contains(150f, 200f))
        val panel = reader.findViewById<View>(R.id.sign_server_stamp_view)
        assertEquals(View.VISIBLE, panel.visibility)
        // The panel stays beside the page at under half the page view's height, so the page can
        // still take taps.
        assertTrue(panel.height < reader.readerView.height / 2)
    }

    @Test
    fun stampingRefusesAWrongPasswordAndDrawsTheStampAtItsPlace() {
        registerStamp()
        val (activity, reader) = open(pdf(), stampSettings("zhangwei"))
        val original = reader.documentFile
        // The same done button serves both attempts.
        val done = reader.findViewById<View>(R.id.stamp_location_done)

        chooseStamp(activity, reader, "0000")
        tapPage(activity, reader, 150f, 200f)
        done.performClick()
        // The refusal comes back from the server thread as a toast.
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "签署文档失败: 印章密码错误" }
        // A refused stamp leaves the document file unchanged.
        assertEquals(original, reader.documentFile)

        chooseStamp(activity, reader, "1234")
        tapPage(activity, reader, 150f, 200f)
        val place = reader.readerView.getRawPageWidget().single().bounds
        done.performClick()
        // A successful stamp swaps in a copy named with stamped_.
        waitFor("stamped file") { File(reader.documentFile).name == "stamped_doc.pdf" }

        PDDocument.load(File(reader.documentFile)).use { doc ->
            val page = PDFRenderer(doc).renderImage(0)
            // renderImage without a scale draws one pixel per point, so a point 20 in from the
            // corner of the 40 point stamp must be red.
            val inside = java.awt.Color(page.getRGB(place.left.toInt() + 20, place.top.toInt() + 20))
            assertEquals(listOf(255, 0, 0), listOf(inside.red, inside.green, inside.blue))
            // 60 points right of the place's left edge is past the stamp's 40 point width and
            // shows the white page.
            assertEquals(0xFFFFFF, page.getRGB(place.left.toInt() + 60, place.top.toInt() + 20) and 0xFFFFFF)
        }
    }

    @Test
    fun pagingStampNeedsNoPlaceAndIsDrawnAlongTheRightEdges() {
        registerStamp()
        val (activity, reader) = open(pdf(), stampSettings("zhangwei"))
        chooseStamp(activity, reader, "1234", paged = true)
        // A paging stamp goes to the server without a place tap.
        waitFor("stamped file") { File(reader.documentFile).name == "stamped_doc.pdf" }

        // Half of the 40 x 40 stamp on each of the two pages, at their top (the panel's default).
        PDDocument.load(File(reader.documentFile)).use { doc ->
            for (i in 0 until 2) {
                val page = PDFRenderer(doc).renderImage(i)
                // x 605 lies in the last 20 points before the 612 point right edge, where half the
                // stamp falls; x 585 is left of that and stays white.
                assertEquals(0xFF0000, page.getRGB(605, 20) and 0xFFFFFF)
                assertEquals(0xFFFFFF, page.getRGB(585, 20) and 0xFFFFFF)
            }
        }
    }

    @Test
    fun cancelledSignServerLoginLeavesThePageUsable() {
        // Without the SignServerLogin extra, the stamp action must leave its panel hidden and the
        // reader in view mode.
        val (activity, reader) = open(pdf(), stampSettings(login = null))
        activity.findViewById<View>(R.id.mosdk_stamp_action_view).performClick()
        settle()

        assertEquals(View.GONE, reader.findViewById<View>(R.id.sign_server_stamp_view).visibility)
        assertEquals(RhPDFPageViewType.VIEW, reader.pageViewType)
        // a tap on the page's right third turns the page
        tapPage(activity, reader, 600f, 400f)
        // currentPage is zero-based, so 1 is the second page.
        assertEquals(1, reader.pageContext.currentPage)
    }

    @Test
    fun hostTabsSentBeforeTheDocumentOpensShowOnceItIsOpenAndOutliveARotation() {
        // The encrypted document keeps the reader unloaded while the tab message is posted.
        val controller = launch(pdf(password = "secret"))
        val activity = controller.get()
        val tab = CustomToolbarNavigation.NavigationTab(1, 1, "批阅", arrayListOf())
        // The tab source is posted before the password is answered, so the viewer must hold it
        // until the document has loaded.
        InternalMessagePoster("").post(activity, "InternalEvent.PDFViewerNavTabChanged",
            Bundle().apply { putParcelable("PDFViewerNavTabSource", CustomNavigationTabCreator(arrayOf(tab))) })
        settle()
        answerPasswordDialog("secret")
        settle()

        val reader = activity.findViewById<FrameLayout>(R.id.mosdk_doc_view).getChildAt(0) as RhPDFReader
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.custom_tabs_layout).visibility)
        assertEquals("批阅", reader.findViewById<TabLayout>(R.id.custom_tabs_header).getTabAt(0)!!.text)

        // Switching to landscape must keep the same activity instance, since the viewer takes this
        // configuration change itself.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
        settle()
        assertSame(activity, controller.get())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.custom_tabs_layout).visibility)

        // A change the viewer does not take itself (a system night-mode switch) recreates it.
        controller.recreate()
        settle()
        // After recreation the document asks for its password again before the reader appears.
        answerPasswordDialog("secret")
        settle()
        assertTrue(controller.get().findViewById<FrameLayout>(R.id.mosdk_doc_view).getChildAt(0) is RhPDFReader)
    }
}
