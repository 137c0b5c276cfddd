/*
 * Maps an integer code to one of several input type subclasses, each holding an Android text input
 * type bit mask built from android.text.InputType constants for a text field to use.
 */
package com.galbelia.galbelia.ui

import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
import android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME

sealed class InputType(val textInputType: Int) {

    /**
     * fromValue knows codes 0 through 6; any other value, negatives included, falls back to Text,
     * and each call builds a new instance.
     */
    companion object Factory {
        @JvmStatic
        fun fromValue(value: Int) = when (value) {
            0 -> NumberPassword()
            1 -> TextSentences()
            2 -> TextEmail()
            3 -> Number()
            4 -> Password()
            5 -> Phone()
            6 -> DecimalNumber()
            else -> Text()
        }
    }

    class Text : InputType(TYPE_CLASS_TEXT)
    class TextSentences : InputType(TYPE_TEXT_VARIATION_PERSON_NAME)
    class TextEmail : InputType(TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    /**
     * Password ORs the text class with the password variation, so its mask carries both flags.
     */
    class Password : InputType(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD)
    class Number : InputType(TYPE_CLASS_NUMBER)
    class NumberPassword : InputType(TYPE_CLASS_NUMBER or TYPE_NUMBER_VARIATION_PASSWORD)
    class Phone : InputType(TYPE_CLASS_PHONE)
    class DecimalNumber : InputType(TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)
}
