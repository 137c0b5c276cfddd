/*
 * Maps backend race strings to constants through their @Json names, which Moshi uses on read and
 * write.
 */
package app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Race2 {
    @Json(name = "RACE_OTHER")
    Other,

    @Json(name = "RACE_WHITE_CAUCASIAN")
    WhiteCaucasian,

    @Json(name = "RACE_HISPANIC_LATINO")
    HispanicLatino,

    @Json(name = "RACE_BLACK_AFRICAN_AMERICAN")
    BlackAfricanAmerican,

    @Json(name = "RACE_ASIAN")
    Asian,

    @Json(name = "RACE_AMERICAN_INDIAN_ALASKA_NATIVE")
    NativeAmericanAlaska,

    @Json(name = "RACE_NATIVE_HAWAIIAN_PACIFIC_ISLANDER")
    PacificIslander,

    /**
     * UNKNOWN carries its own wire name, RACE_UNKNOWN, so it round-trips like any other value.
     */
    @Json(name = "RACE_UNKNOWN")
    UNKNOWN,
}
