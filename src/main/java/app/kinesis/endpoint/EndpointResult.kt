/*
 * Data endpoint lookup outcome; Failure carries no detail because errors are only logged.
 */
package app.kinesis.endpoint

sealed class EndpointResult() {
    class Success(val url: String) : EndpointResult()
    object Failure : EndpointResult()
}
