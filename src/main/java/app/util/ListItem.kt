/*
 * Models the entries of a formatted list: each item holds its text, a flag for whether a new line
 * goes before it, a colour resource and an optional existing span. Bulleted items can set colour
 * and span. Numbered and lettered items pass only text and the new-line flag, so they keep
 * primary_text and no span. Each subclass writes its own equals, hashCode and toString over its
 * constructor values, so two separately built items with the same values compare equal and hash
 * alike.
 */
package app.util

import android.text.Spannable
import androidx.annotation.ColorRes
import com.galbelia.galbelia.R

sealed class ListItem(
    val text: CharSequence,
    val prependNewLine: Boolean,
    @ColorRes val colorRes: Int = R.color.primary_text,
    val span: Spannable? = null
) {
    /**
     * Keeps private copies of its constructor values so equality and hashing can read them; the
     * base class receives the same text, flag, colour and span.
     */
    class BulletedItem(
        private val bulletedCharSequence: CharSequence,
        private val prependNewLinePrefix: Boolean = false,
        @ColorRes private val textColorRes: Int = R.color.primary_text,
        private val existingSpannable: Spannable? = null
    ) : ListItem(
        bulletedCharSequence,
        prependNewLinePrefix,
        colorRes = textColorRes,
        span = existingSpannable
    ) {
        /**
         * Equal only to another BulletedItem whose text, new-line flag, colour and span all match;
         * the span is compared with its own equals, and two null spans count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BulletedItem) return false

            if (bulletedCharSequence != other.bulletedCharSequence) return false
            if (prependNewLinePrefix != other.prependNewLinePrefix) return false
            if (textColorRes != other.textColorRes) return false
            if (existingSpannable != other.existingSpannable) return false

            return true
        }

        /**
         * Folds the same four values with a 31 multiplier, so equal items hash equal: a true flag
         * adds 1 and a false one 0, and a null span adds 0 at the last step.
         */
        override fun hashCode(): Int {
            var result = bulletedCharSequence.hashCode()
            result = 31 * result + (if (prependNewLinePrefix) 1 else 0)
            result = 31 * result + textColorRes.hashCode()
            result = 31 * result + (existingSpannable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BulletedItem(bulletedCharSequence=$bulletedCharSequence, prependNewLinePrefix=$prependNewLinePrefix, textColorRes=$textColorRes, existingSpannable=$existingSpannable)"
        }
    }

    /**
     * Colour and span are not passed on, so every numbered item uses primary_text with no span,
     * and its equality leaves them out.
     */
    class NumberedItem(
        private val numberedCharSequence: CharSequence,
        val numberPrefix: Int,
        val isIndented: Boolean,
        private val prependNewLinePrefix: Boolean = false
    ) : ListItem(
        numberedCharSequence,
        prependNewLinePrefix
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NumberedItem) return false

            if (numberedCharSequence != other.numberedCharSequence) return false
            if (numberPrefix != other.numberPrefix) return false
            if (isIndented != other.isIndented) return false
            if (prependNewLine != other.prependNewLine) return false

            return true
        }

        override fun hashCode(): Int {
            var result = numberedCharSequence.hashCode()
            result = 31 * result + numberPrefix.hashCode()
            result = 31 * result + (if (isIndented) 1 else 0)
            result = 31 * result + (if (prependNewLine) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "NumberedItem(numberedCharSequence=$numberedCharSequence, numberPrefix=$numberPrefix, isIndented=$isIndented, prependNewLinePrefix=$prependNewLine)"
        }
    }

    class LetteredItem(
        private val letteredCharSequence: CharSequence,
        val letterPrefix: String,
        val isIndented: Boolean,
        private val prependNewLinePrefix: Boolean = false
    ) : ListItem(
        letteredCharSequence,
        prependNewLinePrefix
    ) {
        /**
         * Same checks as NumberedItem, but the prefix is a String compared by value, so "a" built
         * twice still matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LetteredItem) return false

            if (letteredCharSequence != other.letteredCharSequence) return false
            if (letterPrefix != other.letterPrefix) return false
            if (isIndented != other.isIndented) return false
            if (prependNewLine != other.prependNewLine) return false

            return true
        }

        override fun hashCode(): Int {
            var result = letteredCharSequence.hashCode()
            result = 31 * result + letterPrefix.hashCode()
            result = 31 * result + (if (isIndented) 1 else 0)
            result = 31 * result + (if (prependNewLine) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "LetteredItem(letteredCharSequence=$letteredCharSequence, letterPrefix=$letterPrefix, isIndented=$isIndented, prependNewLinePrefix=$prependNewLine)"
        }
    }
}
