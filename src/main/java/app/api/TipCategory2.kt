/*
 * Lists the tip categories the backend sends, pairing each with its wire string both as a @Json
 * name for Moshi and as value for toString.
 */
package app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TipCategory2(val value: String) {
    @Json(name = "TIP_CATEGORY_BIRTHDAY")
    BIRTHDAY("TIP_CATEGORY_BIRTHDAY"),

    @Json(name = "TIP_CATEGORY_BOTTLE")
    BOTTLE("TIP_CATEGORY_BOTTLE"),

    @Json(name = "TIP_CATEGORY_DIAPER")
    DIAPER("TIP_CATEGORY_DIAPER"),

    @Json(name = "TIP_CATEGORY_DOCTOR")
    DOCTOR("TIP_CATEGORY_DOCTOR"),

    @Json(name = "TIP_CATEGORY_FOOT")
    FOOT("TIP_CATEGORY_FOOT"),

    @Json(name = "TIP_CATEGORY_HAND")
    HAND("TIP_CATEGORY_HAND"),

    @Json(name = "TIP_CATEGORY_HAPPY")
    HAPPY("TIP_CATEGORY_HAPPY"),

    @Json(name = "TIP_CATEGORY_HEAD")
    HEAD("TIP_CATEGORY_HEAD"),

    @Json(name = "TIP_CATEGORY_HEARING")
    HEARING("TIP_CATEGORY_HEARING"),

    @Json(name = "TIP_CATEGORY_LEARNING_BLOCKS")
    LEARNING_BLOCKS("TIP_CATEGORY_LEARNING_BLOCKS"),

    @Json(name = "TIP_CATEGORY_MAD")
    MAD("TIP_CATEGORY_MAD"),

    @Json(name = "TIP_CATEGORY_MIND")
    MIND("TIP_CATEGORY_MIND"),

    @Json(name = "TIP_CATEGORY_MUSIC")
    MUSIC("TIP_CATEGORY_MUSIC"),

    @Json(name = "TIP_CATEGORY_OWLET")
    OWLET("TIP_CATEGORY_OWLET"),

    @Json(name = "TIP_CATEGORY_SAD")
    SAD("TIP_CATEGORY_SAD"),

    @Json(name = "TIP_CATEGORY_SIGHT")
    SIGHT("TIP_CATEGORY_SIGHT"),

    @Json(name = "TIP_CATEGORY_SLEEP")
    SLEEP("TIP_CATEGORY_SLEEP"),

    @Json(name = "TIP_CATEGORY_SPOON")
    SPOON("TIP_CATEGORY_SPOON"),

    @Json(name = "TIP_CATEGORY_TEETH")
    TEETH("TIP_CATEGORY_TEETH"),

    @Json(name = "TIP_CATEGORY_VOICE")
    VOICE("TIP_CATEGORY_VOICE"),

    UNKNOWN("TIP_CATEGORY_UNKNOWN");

    override fun toString() = value
}
