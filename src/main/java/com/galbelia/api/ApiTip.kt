/*
 * A tip whose name, body and category are optional and default to null.
 */
package com.galbelia.api

import app.api.TipCategory2 as TipCategory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTip(
    val name: String? = null,
    val body: String? = null,
    val tipCategory: TipCategory? = null,
)
