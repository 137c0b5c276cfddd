/*
 * Outcome of a clip deletion: a bare Success marker, or a Failure with a numeric code and status
 * text.
 */
package com.galbelia.owletcore.core

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
sealed class DeleteClipsResponse {

  @Keep
  object Success : DeleteClipsResponse()

  @JsonClass(generateAdapter = true)
  @Keep
  data class Failure(
    val code: Int,
    val status: String
  ) : DeleteClipsResponse()
}
