/*
 * What an Embrace-backed logger provides: breadcrumbs, a user identifier, session properties, and
 * info, warning and error messages with optional metadata.
 */
package app.telemetry.embrace

interface EmbraceLogger {
    fun logBreadcrumb2(breadcrumb: String)
    fun setUserIdentifier2(uid: String)
    fun addSessionProperty2(key: String, value: Any, isPersistent: Boolean)
    fun logError(message: String, metadata: Map<String, Any?>?)
    fun logInfo(message: String, metadata: Map<String, Any?>?)
    fun logWarning(message: String, metadata: Map<String, Any?>?)
}
