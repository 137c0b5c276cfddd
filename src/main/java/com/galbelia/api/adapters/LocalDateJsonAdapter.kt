/*
 * Moshi adapter converting ISO-8601 date strings to LocalDate on read and back to text on write.
 */
package com.galbelia.api.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

object LocalDateJsonAdapter {
    @FromJson
    fun fromJson(json: String): LocalDate {
        return LocalDate.parse(json)
    }

    @ToJson
    fun toJson(date: LocalDate?): String {
        return date.toString()
    }
}
