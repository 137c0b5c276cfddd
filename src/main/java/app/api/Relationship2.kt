/*
 * Maps backend relationship strings to constants through their @Json names; UNKNOWN comes first
 * and, like the rest, has an explicit RELATIONSHIP_ wire name.
 */
package app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Relationship2 {
    @Json(name = "RELATIONSHIP_UNKNOWN")
    UNKNOWN,

    @Json(name = "RELATIONSHIP_BIOLOGICAL")
    Biological,

    @Json(name = "RELATIONSHIP_ADOPTED")
    Adopted,

    @Json(name = "RELATIONSHIP_GENERAL_CARE")
    GeneralCare,

    @Json(name = "RELATIONSHIP_GRANDCHILD")
    Grandchild,

    @Json(name = "RELATIONSHIP_OTHER_FAMILY")
    OtherFamily,
}
