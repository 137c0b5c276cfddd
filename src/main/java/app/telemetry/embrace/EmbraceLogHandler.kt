/*
 * Adapts logger calls to an EmbraceLogger by mapping log levels onto its three severities, and
 * forwards only the uid metadata entry, as the user identifier.
 */
package app.telemetry.embrace

import app.logging3.LogLevel
import app.logging3.Logger
import app.logging3.MetadataSink

class EmbraceLogHandler(logLevel: LogLevel = LogLevel.Info, private val embraceWrapper: EmbraceLogger) :
    Logger, MetadataSink {

    override var level = logLevel

    override fun log2(level: LogLevel, message: String, metadata: Map<String, Any?>?) {
        when (level) {
            // Verbose, Debug and Info all become info logs; any level not listed here is dropped.
            LogLevel.Verbose,
            LogLevel.Debug,
            LogLevel.Info,
            -> embraceWrapper.logInfo(message, metadata)

            LogLevel.Warning -> embraceWrapper.logWarning(message, metadata)

            LogLevel.Error -> embraceWrapper.logError(message, metadata)

            else -> {}
        }
    }

    override fun addMetadata(metadata: Map<String, String>) {
        // Other keys pushed here, such as Client ID or the has_* flags, are ignored.
        metadata["uid"]?.let {
            embraceWrapper.setUserIdentifier2(it)
        }
    }

    override fun leaveBreadcrumb(breadcrumb: String) {
        embraceWrapper.logBreadcrumb2(breadcrumb)
    }

    override fun removeMetadata(metadata: Map<String, String>) {
        // Not used
    }
}
