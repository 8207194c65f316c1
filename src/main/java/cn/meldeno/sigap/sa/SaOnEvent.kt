package cn.meldeno.sigap.sa

import timber.log.Timber

/*
 * Usage analytics. The analytics service is an outside service: events are recorded in the log
 * (tag "sa") and kept in [SaRecorder] for the running process, nothing is sent.
 */

/** The events tracked in this process, oldest first. */
object SaRecorder {
    val events: MutableList<SaOnEvent> = java.util.Collections.synchronizedList(mutableListOf())
}

/**
 * One event: its name, its properties and, for list-valued properties, [listProperties].
 */
class SaOnEvent @JvmOverloads constructor(
    val eventName: String,
    val properties: Map<String, Any?>? = null,
    val listProperties: Map<String, List<String>>? = null,
) {
    /** The page the event happened on. */
    var currentPage: String? = null

    @JvmName("setPage")
    fun setCurrentPage(page: String?) {
        currentPage = page
    }

    fun track() {
        SaRecorder.events.add(this)
        Timber.tag("sa").d("%s %s %s page=%s", eventName, properties, listProperties, currentPage)
    }
}

/**
 * How long a page was shown: [startPageTimer] when it shows, [trackPageEnd] when it hides.
 */
class SaPageDuration(private val eventName: String) {
    private var startedAt = 0L
    private var currentPage: String? = null

    @JvmName("setPage")
    fun setCurrentPage(page: String?) {
        currentPage = page
    }

    fun startPageTimer() {
        startedAt = System.currentTimeMillis()
    }

    fun trackPageEnd() = trackPageEnd(emptyMap(), null)

    /** Ends the timer, the event carrying [properties] and [listProperties] beside its duration. */
    fun trackPageEnd(properties: Map<String, Any?>, listProperties: Map<String, List<String>>?) {
        if (startedAt == 0L) return
        val seconds = (System.currentTimeMillis() - startedAt) / 1000.0
        startedAt = 0L
        SaOnEvent(eventName, properties + ("event_duration" to seconds), listProperties)
            .also { it.currentPage = currentPage }.track()
    }
}

/** The properties of a page event: where it happened and what was clicked. */
fun buildSaProperties(pageName: String, elementName: String): Map<String, Any?> =
    mapOf("page_name" to pageName, "element_name" to elementName)

/** Tracks [eventName] with [properties]. */
fun trackEvent(eventName: String, properties: Map<String, Any?>?) {
    SaOnEvent(eventName, properties).track()
}
