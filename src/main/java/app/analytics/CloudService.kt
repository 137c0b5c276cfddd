package app.analytics

import app.telemetry.embrace.EmbraceLoggerImpl

/**
 * Base-station session moments: a moment per sock DSN opens while its session loads and closes
 * once it has loaded. MomentLoggingMiddleware reports every session after each action, so repeats
 * are ignored.
 */
class CloudService(private val eventLogger: EmbraceLoggerImpl) {

    private val loadingDsns = mutableSetOf<String>()

    fun logSessionLoading(dsn: String, loadState: Any?, userUnauthenticated: Boolean) {
        if (!loadingDsns.add(dsn)) return
        eventLogger.startMomentWithProperties(
            MOMENT,
            dsn,
            mapOf(
                "sockDsn" to dsn,
                "loadState" to loadState?.toString(),
                "userUnauthenticated" to userUnauthenticated,
            )
        )
    }

    fun logSessionLoaded(dsn: String) {
        if (!loadingDsns.remove(dsn)) return
        eventLogger.endMoment(MOMENT, dsn, mapOf("sockDsn" to dsn))
    }

    private companion object {
        const val MOMENT = "baseStationSessionLoad"
    }
}
