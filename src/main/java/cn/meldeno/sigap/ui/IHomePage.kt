package cn.meldeno.sigap.ui

/**
 * A page of the home screen's tabs.
 */
interface IHomePage {
    /** Called each time the page's tab is tapped, also when the page is already showing. */
    fun onHomeTabClick() {}
}
