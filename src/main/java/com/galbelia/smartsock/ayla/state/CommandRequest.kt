/*
 * JSON command body with a cmd name, a type value of any JSON kind and a ts number, all required.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandRequest(
        val cmd: String,
        val type: Any,
        val ts: Long,
)
