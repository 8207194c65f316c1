package unnamed

/** The documents module. */
object DocumentMenu : ConfigMenu("document", "document_entry") {
    const val moduleCode = "document"
}

/** The documents module's written dispatch menu: with it the outbound home shows drafts and written. */
object DocumentWrittenMenu : ConfigMenu("document", "document_written") {
    const val menuCode = "document_written"
}
