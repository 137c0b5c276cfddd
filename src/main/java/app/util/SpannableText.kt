/*
 * Builds one styled CharSequence from a list by wrapping each entry in a list-marker span and
 * concatenating the results. joinSpans numbers plain strings, while buildStyledText chooses a
 * bullet, number or letter span from each ListItem's subtype and applies that item's color.
 */
package app.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.camera.debug.CircleBulletSpan
import app.camera.debug.DropCapSpan
import app.camera.debug.NumberedListSpan

fun List<CharSequence>.joinSpans(margin: Int = 60, separator: String = "\n\n"): CharSequence {

    val spannables = mapIndexed { index, string ->

            val spannable = SpannableString("$string$separator").apply {
                // The span covers only the string, not the trailing separator, and index 0 is
                // shown as number 1.
                setSpan(
                    NumberedListSpan(number = index + 1, margin = margin),
                    0, string.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        }.toTypedArray()

    // TextUtils.concat keeps each part's spans in the combined result.
    return TextUtils.concat(*spannables)
}

fun List<ListItem>.buildStyledText(context: Context, removeLeadingNewLine: Boolean = true): CharSequence {

    val spannables = mapIndexed { _, item ->

            val color = ContextCompat.getColor(context, item.colorRes)

            // Each item starts with one newline, or with two when prependNewLine is set.
            val text = if (item.prependNewLine) "\n\n" + item.text else "\n" + item.text

            // When the item already carries a span, that span is styled and the built text is not
            // used.
            val spannable = (item.span ?: SpannableString(text)).apply {
                when (item) {
                    is ListItem.BulletedItem -> {
                        setSpan(
                            CircleBulletSpan(
                                color = color
                            ),
                            0,
                            item.text.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    is ListItem.NumberedItem -> {

                        // Indented items get a margin of 150 instead of 60.
                        val margin = if (item.isIndented) 150 else 60

                        setSpan(
                            NumberedListSpan(
                                number = item.numberPrefix,
                                margin = margin,
                                color = color

                            ), 0, item.text.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    is ListItem.LetteredItem -> {

                        // Uses the same indent rule as numbered items.
                        val margin = if (item.isIndented) 150 else 60

                        setSpan(
                            DropCapSpan(
                                letter = item.letterPrefix,
                                margin = margin,
                                color = color

                            ),
                            0,
                            item.text.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }

                }
            }
            spannable
        }.toTypedArray()

    var styledText = TextUtils.concat(*spannables)
    // Removes the single newline the first item starts with; a first item that uses prependNewLine
    // still keeps one newline.
    if (removeLeadingNewLine) styledText = styledText.removePrefix("\n")
    return styledText
}
