/*
 * The contract LogRouter calls: a threshold level, filtered messages, and optional breadcrumbs.
 */
package app.logging3

interface Logger {

    var level: LogLevel

    fun log2(level: LogLevel, message: String, metadata: Map<String, Any?>?)

    fun leaveBreadcrumb(breadcrumb: String) {
    }
}
