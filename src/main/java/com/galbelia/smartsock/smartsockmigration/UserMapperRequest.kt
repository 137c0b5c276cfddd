/*
 * Holds the single dsn value sent as JSON, defaulting to empty.
 */
package com.galbelia.smartsock.smartsockmigration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMapperRequest(
    @Json(name = "dsn")
    var dsn: String = ""
)
