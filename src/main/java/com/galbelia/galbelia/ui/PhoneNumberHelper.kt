/*
 * Declares phone number formatting, normalizing, validation and per-region example lookup for
 * implementers to provide.
 */
package com.galbelia.galbelia.ui

interface PhoneNumberHelper {
    fun formatNumber(fullNumber: String): String?

    fun normalizeNumber(number: String): String?

    fun getExampleNumber(region: String): String

    fun isValidNumber(number: String): Boolean
}
