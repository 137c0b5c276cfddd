/*
 * Wraps one NPS response with a request id that is random for each instance unless replaced.
 */
package com.leanplum.appinbox

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
public data class NpsSurveyRequest(
    val npsResponse: NpsResponseRequest,
) {
    public var requestId: String =
        UUID.randomUUID().toString()
}
