/*
 * Exposes localized profile, status and pronoun labels as Context extension properties. Each
 * property resolves its string resource through getString on every read and caches nothing, so the
 * text follows the context's current configuration. The plain functions at the end only forward to
 * those properties, giving callers a parameter-style or method-style form of the same lookup.
 */
package app.util

import android.content.Context
import com.galbelia.galbelia.R

public val Context.done: String
    get() = getString(R.string.done)

public val Context.country: String
    get() = getString(R.string.country)

public val Context.nicuStay: String
    get() = getString(R.string.child_profile_nicu_stay)

public val Context.no: String
    get() = getString(R.string.nicu_stay_no)

public val Context.yes: String
    get() = getString(R.string.nicu_stay_yes)

public val Context.childsGender: String
    get() = getString(R.string.childs_gender)

public val Context.childsRace: String
    get() = getString(R.string.race_optional)

public val Context.childsRelationship: String
    get() = getString(R.string.relationship)

/**
 * nameAddition is substituted into the unique_child_name format string through getString's
 * formatting arguments.
 */
public fun Context.uniqueChildName(nameAddition: String): String {
    return getString(R.string.unique_child_name, nameAddition)
}

public val Context.off: String
    get() = getString(R.string.off)

public val Context.on: String
    get() = getString(R.string.on)

public val Context.hisLower: String
    get() = getString(R.string.his_lowercase)

public val Context.hisUpper: String
    get() = getString(R.string.his_uppercase)

public val Context.heLower: String
    get() = getString(R.string.he_lowercase)

public val Context.heUpper: String
    get() = getString(R.string.he_uppercase)

public val Context.sheLower: String
    get() = getString(R.string.she_lowercase)

public val Context.sheUpper: String
    get() = getString(R.string.she_uppercase)

public val Context.herLower: String
    get() = getString(R.string.her_lowercase)

public val Context.herUpper: String
    get() = getString(R.string.her_uppercase)

// Plain-function forms of the getters above, as the pronoun and status helpers call them.
@JvmName("doneOf")
fun getDone(context: Context): String = context.done

@JvmName("doneOfContext")
fun Context.getDone(): String = done

/**
 * country, off and on hit the same clash with their property getters, which is why they are
 * renamed; the pronoun forwarders use names like getHisLowercase, which no property getter
 * produces.
 */
@JvmName("countryOf")
fun getCountry(context: Context): String = context.country

@JvmName("offOf")
fun getOff(context: Context): String = context.off

@JvmName("onOf")
fun getOn(context: Context): String = context.on

fun getHisLowercase(context: Context): String = context.hisLower

fun getHisUppercase(context: Context): String = context.hisUpper

fun getHeLowercase(context: Context): String = context.heLower

fun getHeUppercase(context: Context): String = context.heUpper

fun getSheLowercase(context: Context): String = context.sheLower

fun getSheUppercase(context: Context): String = context.sheUpper

fun getHerLowercase(context: Context): String = context.herLower

fun getHerUppercase(context: Context): String = context.herUpper
