package app.analytics

import app.logging3.LogRouter

/**
 * Base class for setup flow analytics logging.
 */
abstract class BaseAnalyticsLogger {
    /** Name of the user flow being logged */
    abstract val userFlow: String

    /** Identifier of the setup flow trace */
    abstract val traceId: String

    fun logEvent(
        eventName: String,
        metadata: HashMap<String, Any?> = hashMapOf()
    ) {
        // Map plus gives later keys precedence, so a metadata key of userFlow, traceId or event
        // replaces the base value.
        val hashMap = hashMapOf<String, Any?>(
            "userFlow" to userFlow,
            "traceId" to traceId,
            "event" to eventName
        ) + metadata
        // The event name is prefixed with the flow, for example "setup: started".
        LogRouter.logInfo(message = "$userFlow: $eventName", metadata = hashMap)

    }
}
