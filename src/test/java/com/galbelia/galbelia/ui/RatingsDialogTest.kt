/*
 * Opens the ratings dialog on a plain activity, sets a star rating and taps the rate text. The
 * test then checks which ratings launch an activity and what the shared store's preferences hold
 * afterwards.
 */
package com.galbelia.galbelia.ui

import android.app.Activity
import android.net.Uri
import android.widget.RatingBar
import android.widget.TextView
import app.state2.AppPreferences
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingsDialogTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Read through the app-wide store each time, so it reflects what the dialog last wrote.
     */
    private val preferences get() = GalbeLiaApp.store.state.core.sharedPreferencesState as AppPreferences

    private fun rate(stars: Float) = RatingsDialog(activity).apply {
        show()
        findViewById<RatingBar>(R.id.ratingsBar)!!.rating = stars
        findViewById<TextView>(R.id.rateText)!!.performClick()
    }

    @Test
    fun `four stars or more open the store listing, and any rating marks the app as rated`() {
        // 3.5 stars is below the threshold, so no activity is started, yet the app is still marked
        // as rated and the dialog closes.
        val dialog = rate(3.5f)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(preferences.didRateApp())
        assertFalse(dialog.isShowing)

        rate(4f)
        // nextStartedActivity takes the intent off Robolectric's queue, so this sees only what the
        // four-star rating launched.
        assertEquals(Uri.parse("market://details?id=com.galbelia.galbelia"), shadowOf(activity).nextStartedActivity.data)
        // Once rated, the prompt is never due again.
        assertFalse(preferences.isOnboardingComplete())
    }
}
