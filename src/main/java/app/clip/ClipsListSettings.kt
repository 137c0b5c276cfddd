/*
 * Mutable list options: an event-type filter, null by default, and a selecting flag.
 */
package app.clip

data class ClipsListSettings(
    var filterType: EventType? = null,
    var isSelecting: Boolean = false
)
