/*
 * Request body carrying a list of clip strings, written to JSON under "clips".
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteClipsRequest(
  @Json(name = "clips")
  val clips: List<String>
)
