/*
 * Error response body for the account API; all five fields are optional and default to null.
 */
package com.galbelia.owletcore.account.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProblem(
    val detail: String? = null,
    val instance: String? = null,
    val status: Int? = null,
    val title: String? = null,
    val type: String? = null,
)
