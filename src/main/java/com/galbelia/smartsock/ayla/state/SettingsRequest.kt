/*
 * Pairs a settings map with a Long ts; Moshi generates its JSON adapter.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsRequest(
    val settings: Map<String, Any>,
    val ts: Long
)
