/*
 * Writes FieldUpdate values as JSON merge patch members: Unchanged leaves the field out, Cleared
 * writes an explicit null, and NewValue writes the value through the delegate. Reading always
 * throws.
 */
package app.api.json

import app.api.FieldUpdate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class MergePatchJsonAdapter<T>(
    private val delegate: JsonAdapter<T>
): JsonAdapter<FieldUpdate<T>>() {
    override fun fromJson(reader: JsonReader): FieldUpdate<T>? =
        throw UnsupportedOperationException("the MergePatch Json class is write-only")

    override fun toJson(writer: JsonWriter, value: FieldUpdate<T>?) {
        val serializeNulls = writer.serializeNulls
        // For name=NewValue("A"), note=Cleared and age=Unchanged, the object comes out as
        // {"name":"A","note":null}. The caller's serializeNulls is restored afterwards.
        when (value) {
            null,
            is FieldUpdate.Unchanged -> {
                writer.serializeNulls = false
                writer.nullValue()
            }
            is FieldUpdate.Cleared -> {
                writer.serializeNulls = true
                writer.nullValue()
            }
            is FieldUpdate.NewValue -> {
                delegate.toJson(writer, value.value)
            }
        }
        writer.serializeNulls = serializeNulls
    }
}
