/*
 * Suspending setter for a named property value that reports success as a Boolean.
 */
package app.ayla.store

interface PropertySetter {
    suspend fun setProperty(propertyName: String, value: Any?): Boolean
}
