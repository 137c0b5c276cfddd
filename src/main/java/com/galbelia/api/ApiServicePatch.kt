/*
 * Holds a service type and a FieldUpdate of displayName, with a Moshi-generated JSON adapter.
 */
package com.galbelia.api

import app.api.FieldUpdate
import app.api.ServiceType2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiServicePatch(
    val serviceType: ServiceType2,
    val displayName: FieldUpdate<String>
)
