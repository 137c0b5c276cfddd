/*
 * Pairs a Client with a field mask that names which of its fields the request sets.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientIDRequest(
    @Json(name = "client") var client: Client = Client(),
    @Json(name = "updateMask") var updateMask: String =
        "clientDeviceType,accountId,pushTokenType,pushToken,languageCode,clientKey"
)
