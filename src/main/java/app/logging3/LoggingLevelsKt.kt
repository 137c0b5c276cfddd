/*
 * Parses JSON into logging levels. It returns the default LoggingLevels when the JSON is malformed
 * or is the literal null, or when the conversion throws.
 */
package app.logging3

import com.galbelia.logging.LoggingLevelsStrings
import com.squareup.moshi.Moshi

fun String.asLoggingLevels() : LoggingLevels {
    return try {
        val adapter = Moshi.Builder().build().adapter(LoggingLevelsStrings::class.java)
        adapter.fromJson(this)!!.toLogLevels()
    } catch (e: Exception) {
        LoggingLevels()
    }
}
