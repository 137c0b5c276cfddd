/*
 * Moshi-serialized service record: a required ServiceType plus optional device, names and profile
 * set.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass
import app.api.ServiceType2 as ServiceType

@JsonClass(generateAdapter = true)
data class ApiService(
  val serviceType: ServiceType,
  val device: ApiServiceDevice? = null,
  val displayName: String? = null,
  val name: String? = null,
  val profiles: Set<String>? = null,
)
