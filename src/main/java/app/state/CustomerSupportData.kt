/*
 * Parses a JSON object string into a string-to-string map, returning an empty map when parsing
 * yields null or throws any exception.
 */
package app.state

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

fun String.asCustomerSupportData(): Map<String, String> {
    try {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        val adapter = Moshi.Builder().build().adapter<Map<String, String>>(type)
        return adapter.fromJson(this) ?: emptyMap()
    } catch (ex: Exception) {
        // Ignore
    }
    return emptyMap()
}
