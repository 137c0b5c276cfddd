/*
 * Holds the dsn, suid and history_id strings read from JSON, each defaulting to empty.
 */
package com.galbelia.smartsock.smartsockmigration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMapperResponse(
    var dsn: String = "",
    var suid: String = "",
    var history_id: String = ""
)
