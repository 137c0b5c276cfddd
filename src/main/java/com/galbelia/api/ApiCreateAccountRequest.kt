/*
 * Pairs a new account with its password for a generated Moshi adapter.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCreateAccountRequest(
  val account: ApiAccount,
  val password: String
)
