/*
 * String key-value metadata that a logger can add or remove; CrashlyticsLogger implements it.
 */
package app.logging3

interface MetadataSink {

    fun addMetadata(metadata: Map<String, String>)

    fun removeMetadata(metadata: Map<String, String>)
}
