/*
 * Shows the dialog on a bare Activity built by Robolectric and checks that the two given strings
 * are exactly the texts in its window. It then checks that clicking the first image view found in
 * that window dismisses it.
 */
package cn.meldeno.sigap.document

import android.app.Activity
import android.widget.ImageView
import cn.meldeno.sigap.module.document.widget.HandlersDialog
import cn.meldeno.sigap.testing.Program
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The return-opinion dialog (nothing in the program shows it yet): its texts, and its close. */
@RunWith(RobolectricTestRunner::class)
class HandlersDialogTest {
    @Test
    fun showsTheGivenTitleAndContentAndCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = HandlersDialog(host)
        dialog.showContent("退回意见", "请补充附件后再报")
        assertTrue(dialog.isShowing)
        assertEquals(listOf("退回意见", "请补充附件后再报"), Program.texts(dialog.window!!.decorView))
        Program.findView(dialog.window!!.decorView, ImageView::class.java)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
