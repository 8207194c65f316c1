package com.evtania.app.pdf.params.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The custom navigation bar that a host app puts above the document: tabs of action buttons. */
object CustomToolbarNavigation {

    /** A button of a tab; options, when given, open as a popup menu. */
    abstract class ActionButton : Parcelable {
        abstract val title: String?
        abstract val options: Options?

        @Parcelize
        data class OptionEntry(val id: Int, val title: String, val isEnabled: Boolean = true) : Parcelable

        @Parcelize
        class Options(private val entries: List<OptionEntry>) : Parcelable, Iterable<OptionEntry> {
            override fun iterator() = entries.iterator()

            fun isEmpty() = entries.isEmpty()
        }
    }

    /** id * modifier keys the tab's page. */
    @Parcelize
    data class NavigationTab(
        val id: Int,
        val modifier: Int,
        val title: String,
        val actionButtons: ArrayList<ActionButton>,
    ) : Parcelable
}

/** The tabs of the navigation bar, as the host gives them (extra "PDFViewerNavTabSource"). */
@Parcelize
class CustomNavigationTabCreator(val navigationTabs: Array<CustomToolbarNavigation.NavigationTab>) : Parcelable {
    fun isEmpty() = navigationTabs.isEmpty()

    fun getNavigationTabByIndex(index: Int) = navigationTabs[index]

    /** Null when no tab has that id. */
    fun getNavigationTab(id: Int) = navigationTabs.firstOrNull { it.id == id }
}
