/*
 * Carries an account change as five FieldUpdate-wrapped fields, all required, with no name or
 * phoneNumberLegacy field.
 */
package com.galbelia.api

import com.squareup.moshi.JsonClass

import app.api.FieldUpdate

import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class ApiAccountPatch(
    val birthdate: FieldUpdate<LocalDate>,
    val email: FieldUpdate<String>,
    val givenName: FieldUpdate<String>,
    val familyName: FieldUpdate<String>,
    val phoneNumber: FieldUpdate<String>,
)
