/*
 * Sends logs, breadcrumbs, session properties and timed events to the Embrace singleton. Log calls
 * and moments get an owlet_session_id entry in their metadata, and the moment methods also report
 * through LogRouter.logInfo, tagged startEvent or stopEvent, before calling Embrace.
 */
package app.telemetry.embrace

import app.logging3.LogRouter
import io.embrace.android.embracesdk.Embrace

class EmbraceLoggerImpl : EmbraceLogger {

    /**
     * Created on first read from SessionIdSupplier as a random UUID string, then fixed for this
     * instance's lifetime.
     */
    private val sessionId by lazy(SessionIdSupplier)

    /**
     * Copies the caller's map, so the caller's map is never modified; null gives a map holding
     * only the session id, and a caller key owlet_session_id is overwritten.
     */
    private fun withSessionId(metadata: Map<String, Any?>?): Map<String, Any?> {
        val meta = metadata?.toMutableMap() ?: mutableMapOf()
        meta["owlet_session_id"] = sessionId
        return meta
    }

    override fun addSessionProperty2(key: String, value: Any, isPersistent: Boolean) {
        // The breadcrumb goes out through LogRouter before the property is set, and Embrace
        // receives value.toString().
        LogRouter.leaveBreadcrumb("Session property: $key = $value")
        Embrace.getInstance().addSessionProperty(key, value.toString(), isPersistent)
    }

    /**
     * A null identifier is logged as the string "null", while Embrace receives the null itself.
     */
    fun startMoment(name: String, identifier: String?) {
        LogRouter.logInfo(
            name,
            withSessionId(
                hashMapOf(
                    "event" to "startEvent",
                    "momentId" to identifier.toString(),
                )
            )
        )
        Embrace.getInstance().startEvent(name, identifier)
    }

    fun startMomentWithProperties(
        name: String,
        identifier: String?,
        properties: Map<String, Any?>
    ) {
        // properties are added after event and momentId, so a property with either key replaces
        // that entry in the logged map.
        LogRouter.logInfo(
            name,
            withSessionId(
                hashMapOf(
                    "event" to "startEvent",
                    "momentId" to identifier.toString(),
                ) + properties)
        )
        Embrace.getInstance().startEvent(name, identifier, properties)
    }

    fun endMoment(name: String, identifier: String?, properties: Map<String, Any?>) {
        LogRouter.logInfo(
            name,
            withSessionId(
                hashMapOf(
                    "event" to "stopEvent",
                    "momentId" to identifier.toString(),
                ) + properties)
        )
        Embrace.getInstance().endEvent(name, identifier, properties)
    }

    /**
     * Breadcrumbs and user ids go to Embrace directly, with no session id added.
     */
    override fun logBreadcrumb2(breadcrumb: String) = Embrace.getInstance().logBreadcrumb(breadcrumb)

    override fun setUserIdentifier2(uid: String) = Embrace.getInstance().setUserIdentifier(uid)

    override fun logError(message: String, metadata: Map<String, Any?>?) {
        Embrace.getInstance().logError(message, withSessionId(metadata))
    }

    override fun logInfo(message: String, metadata: Map<String, Any?>?) {
        Embrace.getInstance().logInfo(message, withSessionId(metadata))
    }

    override fun logWarning(message: String, metadata: Map<String, Any?>?) {
        Embrace.getInstance().logWarning(message, withSessionId(metadata))
    }

    companion object
}
