/*
 * Classifies countries by two-letter code into region groups and decides whether a locale uses the
 * metric system. Each region property uppercases LocaleInfo.country and looks it up in the private
 * code arrays, and isInOtherRegion is true only when none of the four named checks match. asRegion
 * maps a string onto a Region2 constant. The metric check uses ICU data on newer Android versions
 * and a fixed exclusion list otherwise.
 */
package app.network

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import java.util.Locale

@Suppress("SpellCheckingInspection")
private val northAmericaCodes = arrayOf(
    "US",
    "CA"
)

@Suppress("SpellCheckingInspection")
private val europeCodes = arrayOf(
    "AL",
    "AT",
    "BY",
    "BE",
    "BG",
    "HR",
    "CY",
    "CZ",
    "DK",
    "EE",
    "FI",
    "FR",
    "DE",
    "GR",
    "HU",
    "IS",
    "IE",
    "IT",
    "LV",
    "LT",
    "LU",
    "MT",
    "MD",
    "MK",
    "NL",
    "NO",
    "PL",
    "PT",
    "RO",
    "RU",
    "SK",
    "SI",
    "ES",
    "SE",
    "CH",
    "TR",
    "UA",
    "GB"
)

@Suppress("SpellCheckingInspection", "KotlinDeprecation")
fun String.asRegion(): Region2? {
    for (i in enumValues<Region2>()) {
        if (i.regionString == this) return i
    }
    return null
}

private val middleEastAfricaCodes = arrayOf(
    "DZ",
    "AO",
    "AM",
    "AZ",
    "BH",
    "BJ",
    "BW",
    "BF",
    "CV",
    "TD",
    "CG",
    "CD",
    "EG",
    "GM",
    "GH",
    "GW",
    "IN",
    "IL",
    "JO",
    "KE",
    "KW",
    "LB",
    "LR",
    "MG",
    "MW",
    "ML",
    "MR",
    "MU",
    "MZ",
    "NA",
    "NE",
    "NG",
    "OM",
    "QA",
    "ST",
    "SA",
    "SN",
    "SC",
    "SL",
    "ZA",
    "SZ",
    "TZ",
    "TN",
    "UG",
    "AE",
    "YE",
    "ZW"
)

private val asiaPacificCodes = arrayOf(
    "AU",
    "BT",
    "BN",
    "KH",
    "CN",
    "FJ",
    "HK",
    "ID",
    "JP",
    "KZ",
    "KP",
    "KR",
    "KG",
    "LA",
    "MO",
    "MY",
    "FM",
    "MN",
    "NP",
    "NZ",
    "PK",
    "PW",
    "PG",
    "PH",
    "SG",
    "SB",
    "LK",
    "TW",
    "TJ",
    "TH",
    "TM",
    "UZ",
    "VN"
)

private val latinAmericaCaribbeanCodes = arrayOf(
    "AI",
    "AG",
    "AR",
    "BS",
    "BB",
    "BZ",
    "BM",
    "BO",
    "BR",
    "KY",
    "CL",
    "CO",
    "CR",
    "DM",
    "DO",
    "EC",
    "SV",
    "GD",
    "GT",
    "GY",
    "HN",
    "JM",
    "MX",
    "MS",
    "NI",
    "PA",
    "PY",
    "PE",
    "LC",
    "KN",
    "VC",
    "SR",
    "TT",
    "TC",
    "UY",
    "VE",
    "VI"
)


/**
 * From API 28 the ICU measurement system decides, with SI and UK both counted as metric; on older
 * versions every country except US, LR and MM counts as metric, a locale with an empty country
 * included.
 */
fun Locale.isMetric(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val ulocale = ULocale.forLocale(this)
        when (LocaleData.getMeasurementSystem(ulocale)) {
            LocaleData.MeasurementSystem.SI, LocaleData.MeasurementSystem.UK -> true
            else -> false
        }
    } else {
        !arrayListOf("US", "LR", "MM").contains(this.country.uppercase(Locale.getDefault()))
    }


/**
 * Lookups are exact matches on the uppercased code, so a blank or three-letter country matches no
 * list and ends up in isInOtherRegion.
 */
val LocaleInfo.isInAsiaPacific: Boolean
    get() = asiaPacificCodes.contains(this.country.uppercase(Locale.getDefault()))

/**
 * Middle East and Africa codes also count as Europe here, so those countries are never in
 * isInOtherRegion.
 */
val LocaleInfo.isInEurope: Boolean
    get() = europeCodes.contains(this.country.uppercase(Locale.getDefault())) ||
        middleEastAfricaCodes.contains(this.country.uppercase(Locale.getDefault()))

val LocaleInfo.isInLatinAmericaCaribbean: Boolean
    get() = latinAmericaCaribbeanCodes.contains(this.country.uppercase(Locale.getDefault()))

val LocaleInfo.isInNorthAmerica: Boolean
    get() = northAmericaCodes.contains(this.country.uppercase(Locale.getDefault()))

/**
 * True for a country in none of the four lists, e.g. an empty code.
 */
val LocaleInfo.isInOtherRegion: Boolean
    get() = !isInEurope && !isInAsiaPacific && !isInNorthAmerica && !isInLatinAmericaCaribbean

/**
 * JvmName is needed because the extension below compiles to a static usesMetric(Locale) with the
 * same JVM signature.
 */
@JvmName("usesMetricOf")
fun usesMetric(locale: Locale): Boolean = locale.isMetric()

/**
 * Extension form of the same check; both entry points delegate to isMetric.
 */
fun Locale.usesMetric(): Boolean = isMetric()
