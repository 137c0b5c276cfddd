/*
 * Contract for a remote flag client that returns string results asynchronously through a callback.
 */
package app.featureflag

interface FeatureFlagClient {
    fun fetchFlags(flags: List<String>, onResult: (Map<String, String>) -> Unit)
    fun identify(uid: String, apiKey: String)
    fun cleanup()
    fun isReady(): Boolean
}
