/*
 * Holds a command name with its timestamp; both are required when read from JSON.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandResponse(
    val cmd: String,
    val ts: Long
)
