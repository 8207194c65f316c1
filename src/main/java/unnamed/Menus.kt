package unnamed

/** The message (IM) tab. */
object MessageMenu : ConfigMenu("message", "message_entry")

/** The workbench tab. */
object WorkbenchMenu : ConfigMenu("workbench", "workbench_entry")

/** The address book tab. */
object ContactMenu : ConfigMenu("contact", "contact_entry")

/** The "me" tab. */
object AccountMenu : ConfigMenu("account", "account_entry")

/** The business base entry; missing, the workbench asks the user to switch business. */
object BusinessesBaseMenu : ConfigMenu("businesses_base", "businesses_base_entry")

/** The work circle tab. */
object TimelineMenu : ConfigMenu("work_circle", "work_circle_entry") {
    const val MODULE = "work_circle"
    const val CODE = "work_circle_entry"
}
