/*
 * Sends log calls to a shared, static list of Logger handlers. Each handler gets a message only
 * when its own level is at or below the message's severity. A handler receives only the messages
 * logged after it is registered through addHandler, because nothing is buffered. The short aliases
 * all delegate to the full methods.
 */
package app.logging3

class LogRouter {

    companion object {

        /**
         * Shared for the life of the process. Duplicates are kept, so a handler added twice gets
         * each message twice.
         */
        private val handlers: ArrayList<Logger> = arrayListOf()

        fun addHandler(logHandler: Logger) {
            handlers.add(logHandler)
        }

        fun logVerbose(message: String, metadata: Map<String, Any?>? = null) {
            handlers.forEach {
                if (it.level.ordinal <= LogLevel.Verbose.ordinal) {
                    it.log2(LogLevel.Verbose, message, metadata)
                }
            }
        }

        fun logDebug(message: String, metadata: Map<String, Any?>? = null) {
            handlers.forEach {
                // Example: a handler at Info (ordinal 2) skips Verbose (0) and Debug (1), but gets
                // Info (2), Warning (3) and Error (4).
                if (it.level.ordinal <= LogLevel.Debug.ordinal) {
                    it.log2(LogLevel.Debug, message, metadata)
                }
            }
        }

        fun logInfo(message: String, metadata: Map<String, Any?>? = null) {
            handlers.forEach {
                if (it.level.ordinal <= LogLevel.Info.ordinal) {
                    it.log2(LogLevel.Info, message, metadata)
                }
            }
        }

        fun logWarning(message: String, metadata: Map<String, Any?>? = null) {
            handlers.forEach {
                if (it.level.ordinal <= LogLevel.Warning.ordinal) {
                    it.log2(LogLevel.Warning, message, metadata)
                }
            }
        }

        /**
         * The tag is passed to each handler as the message text.
         */
        fun logError(tag: String, metadata: Map<String, Any?>? = null) {
            handlers.forEach {
                if (it.level.ordinal <= LogLevel.Error.ordinal) {
                    it.log2(LogLevel.Error, tag, metadata)
                }
            }
        }

        /**
         * Breadcrumbs skip level filtering and go to every handler. Handlers that keep Logger's
         * default body ignore them.
         */
        fun leaveBreadcrumb(breadcrumb: String) {
            handlers.forEach {
                it.leaveBreadcrumb(breadcrumb)
            }
        }

        // The short forms some callers use.
        fun debug(message: String, metadata: Map<String, Any?>? = null) = logDebug(message, metadata)

        fun info(message: String, metadata: Map<String, Any?>? = null) = logInfo(message, metadata)

        fun error(tag: String, metadata: Map<String, Any?>? = null) = logError(tag, metadata)

        fun e(tag: String, metadata: Map<String, Any?>? = null) = logError(tag, metadata)

        /**
         * Despite its general name, this logs at Info.
         */
        fun log(message: String, metadata: Map<String, Any?>? = null) = logInfo(message, metadata)
    }
}
