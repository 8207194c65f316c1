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
}
