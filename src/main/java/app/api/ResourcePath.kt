package app.api

/**
 * Parses resource paths of the form
 * `"accounts/{accountId}/services/{serviceId}/timeSeries/{timeSeriesId}"`
 * and provides access to the first and second `{id}` parts.
 */
class ResourcePath(name: String) {
    val firstId: String
    val secondId: String

    init {
        val segments = name.split("/")
        // Ids sit at indexes 1 and 3, after each collection name. A path too short for them leaves
        // the id empty.
        firstId = segments.getOrNull(1) ?: ""
        secondId = segments.getOrNull(3) ?: ""
    }
}
