/*
 * Sends every routed message to Crashlytics as one text entry holding the message and metadata.
 * The level argument is not used.
 */
package app.logging3

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger : Logger, MetadataSink {

    /**
     * With Debug as the default, LogRouter skips only Verbose messages for this logger.
     */
    override var level: LogLevel = LogLevel.Debug

    override fun log2(level: LogLevel, message: String, metadata: Map<String, Any?>?) {
        FirebaseCrashlytics.getInstance().log("$message -> $metadata")
    }

    override fun addMetadata(metadata: Map<String, String>) {
    }

    override fun removeMetadata(metadata: Map<String, String>) {

    }
}
