/*
 * Holds an account's profile fields, all nullable with null defaults, and is read from and written
 * to JSON through a Moshi adapter.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class ApiAccount(
    val birthdate: LocalDate? = null,
    val email: String? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val name: String? = null,
    val phoneNumber: String? = null,
    val phoneNumberLegacy: String? = null,
)
