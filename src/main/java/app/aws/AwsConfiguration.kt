/*
 * Immutable settings for reconnection, resubscription and retry limits, with defaults.
 */
package app.aws

data class AwsConfiguration(
    val autoReconnect: Boolean = true,
    val autoResubscribe: Boolean = true,
    val awsMaxRetries: Int = 10,
    val ormazdMaxRetries: Int = 3,
)
