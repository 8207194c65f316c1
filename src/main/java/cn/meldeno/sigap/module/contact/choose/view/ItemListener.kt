package cn.meldeno.sigap.module.contact.choose.view

import cn.meldeno.sigap.module.contact.data.DepartmentInformation

/** What the two-pane unit list tells its host. */
interface ItemListener {
    /** A unit of the left pane was checked: its children go to the right pane. */
    fun onNodeSelected(data: DepartmentInformation?)

    /** A unit was tapped (for the analytics). */
    fun onItemTrack(data: DepartmentInformation)

    /** A unit of the right pane was tapped: go down into it. */
    fun onItemClick(data: DepartmentInformation?)

    fun onMessage(msg: String)

    // The names the unit list calls them by: a left-pane tap is checked (tracked), then focused
    // (its children shown); a right-pane tap is unchecked (gone down into), then checked.
    fun onDepartmentChecked(data: DepartmentInformation) = onItemTrack(data)

    fun onDepartmentFocused(data: DepartmentInformation?) = onNodeSelected(data)

    fun onDepartmentUnchecked(data: DepartmentInformation?) = onItemClick(data)

    fun showMessage(msg: String) = onMessage(msg)
}
