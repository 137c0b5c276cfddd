/*
 * Wraps libphonenumber's shared PhoneNumberUtil to turn a number or region into bare codes,
 * mapping any failure to null, an empty string or false. Each parse passes an empty default
 * region, so only numbers written in international form with a leading plus can be parsed. The
 * region code that normalizeNumber finds for a number then feeds the check in isValidNumber.
 */
package com.galbelia.galbelia.ui

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberUtils: PhoneNumberHelper {
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Returns the region code of the parsed number, such as "GB", not a reformatted number.
     */
    override fun normalizeNumber(number: String): String? {
        return try {
            val phoneNumber = phoneNumberUtil.parse(number, "")
            phoneNumberUtil.getRegionCodeForNumber(phoneNumber)
        } catch (exc: Exception) {
            null
        }
    }

    override fun getExampleNumber(region: String): String {
        return try {
            // getCountryCodeForRegion gives 0 for a region it does not know, which becomes an
            // empty string; "DE" gives "49".
            val code = phoneNumberUtil.getCountryCodeForRegion(region).toString()
            if(code == "0") "" else code
        } catch (exc: Exception) {
            ""
        }
    }

    override fun isValidNumber(number: String): Boolean {
        return try {
            val region = normalizeNumber(number)
            // This checks only that the length is possible for the region found, not that the
            // number is valid; a number normalizeNumber cannot parse arrives with a null region.
            phoneNumberUtil.isPossibleNumber(number, region)
        } catch (exc: NumberParseException) {
            false
        }
    }

    override fun formatNumber(fullNumber: String): String? {
        return try {
            val phoneNumber = phoneNumberUtil.parse(fullNumber, "")
            // Only the country calling code comes back as text, for example "44" for a number
            // starting "+44".
            phoneNumber.countryCode.toString()
        } catch (exc: Exception) {
            null
        }
    }
}
