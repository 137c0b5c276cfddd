/*
 * Carries the tips list. The non-null type makes the key required.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiListTipsResponse(
    val tips: List<ApiTip>
)
