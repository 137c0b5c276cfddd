/*
 * Helpers for inbox display: one maps an inbox message to its guide category, the other paints a
 * view with a top-to-bottom two-colour gradient.
 */
package app.inbox

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.leanplum.appinbox.InboxMessage

/**
 * Checks message subtypes in order; any subtype not listed, including unrecognised ones, falls to
 * HowTos.
 */
fun InboxMessage.guideViewType(): GuideType =
    when (this) {
        is InboxMessage.Article -> GuideType.Articles
        is InboxMessage.Promo -> GuideType.Promo
        is InboxMessage.PromoWithImage -> GuideType.ImagePromo
        is InboxMessage.Featured -> GuideType.Featured
        is InboxMessage.NpsSurvey -> GuideType.NpsSurvey
        is InboxMessage.DeviceBasics -> GuideType.DeviceBasics
        is InboxMessage.Education -> GuideType.Education
        else -> GuideType.HowTos
    }

fun View.setGradientBackground(topColor: Int, bottomColor: Int) {
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(topColor, bottomColor)
    )

    // A failure here is only printed; the drawable is still assigned below.
    try {
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    } catch (e: Exception) {
        e.printStackTrace()
    }

    this.background = gradientDrawable
}
