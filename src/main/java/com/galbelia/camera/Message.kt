/*
 * Data carried by MessageJsonAdapter; omitted JSON keys fall back to these defaults.
 */
package com.galbelia.camera

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val action: String = "SDP_OFFER",
    val recipientClientId: String = "",
    val senderClientId: String? = null,
    val messagePayload: String? = null
)
