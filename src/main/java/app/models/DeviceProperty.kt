/*
 * Pairs a property type with an untyped value and optional update time.
 */
package app.models

import java.util.Date

data class DeviceProperty(
    var type: PropertyType,
    var value: Any?,
    var updatedAt: Date?
)
{
    companion object {

    }

    /**
     * JvmName avoids a JVM signature clash with the value property's getter.
     */
    @JvmName("readValue")
    fun getValue(): Any? = value

    override fun toString(): String {
        return type.name
    }
}
