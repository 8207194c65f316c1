/*
 * A Robolectric test that starts PDFAssistiveTouch with a two-level menu and an events prefix,
 * listens for its internal messages under that prefix and checks what a row click and then a
 * switch toggle post. The receiver is registered before the activity starts so no message is
 * missed, and each event's AssistiveMenuSource parcel is collected in the order it arrives.
 */
package com.evtania.app.pdf.viewer.component.assistive

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.evtania.app.R
import com.evtania.app.base.event.InternalMessageListener
import com.evtania.app.base.event.InternalMessageReceiver
import com.evtania.app.pdf.params.PDFAssistiveTouchMenu
import com.evtania.app.pdf.params.assistive.event.PDFAssistiveTouchMenuItemClickedEvent
import com.evtania.app.pdf.params.assistive.event.PDFAssistiveTouchMenuItemSwitchedEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The assistive touch menu posts its clicks and switches under the reader's event prefix. */
@RunWith(RobolectricTestRunner::class)
class PDFAssistiveTouchTest {
    @Test
    fun submenuSwitchReportsTheSubmenuEntry() {
        val app = RuntimeEnvironment.getApplication()
        // The submenu entry has id 11 and is checkable, so its row carries a switch.
        val sub = PDFAssistiveTouchMenu.Menu(11, "B", isCheckable = true)
        val menu = PDFAssistiveTouchMenu("menu", listOf(PDFAssistiveTouchMenu.Menu(1, "A", isCheckable = true, items = arrayOf(sub))))
        val posted = mutableListOf<Any?>()
        // Only the clicked event name is accepted, yet both events must arrive, as the two
        // assertions show.
        InternalMessageReceiver("reader1").register(app, object : InternalMessageListener {
            override fun accept(action: String?, eventName: String?) = eventName == "InternalEvent.PDFAssistiveMenuItemClicked"
            override fun onReceiveInternalMessage(action: String?, contextName: String?, eventName: String?, eventData: Bundle?) {
                posted += eventData!!.getParcelable<android.os.Parcelable>("AssistiveMenuSource")
            }
        })
        val intent = Intent(app, PDFAssistiveTouch::class.java).putExtra("menu", menu).putExtra("events.prefix", "reader1")
        val activity = Robolectric.buildActivity(PDFAssistiveTouch::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        shadowOf(Looper.getMainLooper()).idle()

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click changed the rows shown; measuring and laying out the list by hand brings its
        // children up to date, since no frame is drawn.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        // the row now shows the submenu entry; its switch must report that entry
        list.getChildAt(0).findViewById<SwitchCompat>(R.id.rhmo_menu_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The row click is posted first, as a clicked event for entry 1.
        assertEquals(PDFAssistiveTouchMenuItemClickedEvent(-1, 1, "A"), posted[0])
        // The toggle is posted next, as a switched event that names entry 1 and submenu entry 11,
        // switched on.
        assertEquals(PDFAssistiveTouchMenuItemSwitchedEvent(1, 11, "B", true), posted[1])
    }
}
