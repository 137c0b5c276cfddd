/*
 * Maps a Gender to localized pronoun strings through getters that take a Context. Only
 * Gender.Female selects the her or she getters, and every other Gender value falls to the his or
 * he branch. upperCased selects the capitalized getter.
 */
package app.util

import android.content.Context
import com.galbelia.owletcore.firebase.objects.Gender

/**
 * getGenderName and getGenderTitle have the same body, so both return the her or his form; for
 * example, Female with upperCased = true calls getHerUppercase.
 */
fun Gender.getGenderName(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> {
            when (upperCased) {
                true -> getHerUppercase(context)
                false -> getHerLowercase(context)
            }
        }
        else -> {
            when (upperCased) {
                true -> getHisUppercase(context)
                false -> getHisLowercase(context)
            }
        }
    }

fun Gender.getGenderTitle(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> {
            when (upperCased) {
                true -> getHerUppercase(context)
                false -> getHerLowercase(context)
            }
        }
        else -> {
            when (upperCased) {
                true -> getHisUppercase(context)
                false -> getHisLowercase(context)
            }
        }
    }

/**
 * Same branching as above, but it uses the she and he getters instead of her and his.
 */
fun Gender.getGenderPronoun(context: Context, upperCased: Boolean = false): String =
    when (this) {
        is Gender.Female -> {
            when (upperCased) {
                true -> getSheUppercase(context)
                false -> getSheLowercase(context)
            }
        }
        else -> {
            when (upperCased) {
                true -> getHeUppercase(context)
                false -> getHeLowercase(context)
            }
        }
    }
