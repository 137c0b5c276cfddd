/*
 * Extension helpers for strings and text views: partial masking, SHA-256 hex digests, clickable
 * and bulleted spans, and a log tag. spannableWithClickable builds the clickable span, and
 * setClickableText attaches it to a TextView with LinkMovementMethod so that taps reach the span.
 */
package app.network

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.widget.TextView
import java.math.BigInteger
import java.security.MessageDigest

// Replaces the middle third of the string with a run of asterisks
 fun String.redacted(): String {
    // For "abcdefghi", firstSectionLength is 3 and secondSectionStart is 6, so the slice "def" is
    // swapped for six asterisks. Strings shorter than three come back unchanged, because both the
    // slice and the mask are empty.
    val firstSectionLength = (length) / 3
    val secondSectionStart = firstSectionLength * 2

    val maskedSection = (0 until secondSectionStart).joinToString(
        separator = "",
        transform = { "*" }
    )

    return replace(
        oldValue = substring(firstSectionLength, secondSectionStart),
        newValue = maskedSection
    )
}

 /**
  * Signum 1 keeps the 32-byte digest non-negative. toString(16) drops leading zeros, and padStart
  * restores the full 64 hex digits.
  */
 fun String.sha256(): String {
    return BigInteger(
        /* signum = */ 1,
        /* magnitude = */ MessageDigest
            .getInstance("SHA-256")
            .digest(this.toByteArray())
    )
        .toString(16)
        .padStart(64, '0')
}

 fun String.spannableWithClickable(
    clickableText: String,
    isClickableTextUnderlined: Boolean,
    textColor: Int? = null,
    clickAction: () -> Unit
): Spannable {
    val ssb = SpannableString(this)
    val clickableSpan = ClickableTextSpan(
        clickAction = clickAction,
        isTextUnderlined = isClickableTextUnderlined,
        textColor = textColor
    )
    // The match ignores case and marks only the first occurrence. If clickableText is absent, the
    // index is -1, and setSpan rejects that range with an exception.
    val clickableTextIndex = this.lowercase().indexOf(clickableText.lowercase())
    ssb.setSpan(
        /* what = */ clickableSpan,
        /* start = */ clickableTextIndex,
        /* end = */ clickableTextIndex + clickableText.length,
        /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return ssb
}

 val Any.TAG: String
    get() {
        val simpleName = javaClass.simpleName
        // The name is cut to 23 characters, the tag length that Log enforced on older Android
        // versions.
        return if (simpleName.length > 23) {
            simpleName.substring(0, 23)
        } else {
            simpleName
        }
    }

fun String.toBulletList(
    bulletMarginPx: Int = 2,
    delimiter: String = "\n",
    removeLeadingNewLine: Boolean = false
): CharSequence {
    // Blank items are dropped, so repeated or trailing delimiters produce no empty bullets.
    val spannables = this.split(delimiter).mapNotNull { text ->
        if (text.isBlank()) {
            return@mapNotNull null
        }

        // Each item is given a leading newline so that concatenated items start on separate lines.
        // The span starts at index 1 to skip that newline.
        SpannableString("\n$text").apply {
            setSpan(
                BulletSpan(bulletMarginPx),
                1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    val concatenatedList: CharSequence =
        TextUtils.concat(*spannables.toTypedArray())

    // This removes only the first item's leading newline, so the list no longer opens with a blank
    // line.
    return if (removeLeadingNewLine) concatenatedList.removePrefix("\n") else concatenatedList
}


fun String.setClickableText(
    textView: TextView,
    clickableText: String,
    isClickableTextUnderlined: Boolean,
    clickAction: () -> Unit
) {
    val spannableString = this.spannableWithClickable(
        clickableText = clickableText,
        isClickableTextUnderlined = isClickableTextUnderlined,
        clickAction = clickAction
    )
    // Without LinkMovementMethod, the TextView would not dispatch taps to the ClickableSpan.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.text = spannableString
}
