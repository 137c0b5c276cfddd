/*
 * Exercises account creation and the pages after it under Robolectric, using the loopback backend.
 * Tests launch the app fresh, tap through joinOwlet and next, fill fields, and poll with until for
 * fragments, Firebase auth state, store state or started intents. One test writes the new user's
 * database record by hand after sign-up. Another creates an account and signs out before launch,
 * to reach the page for an unverified email. The phone test changes the default locale and
 * restores it in finally, so later tests in the same JVM see the original.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.shown
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.type
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.BottomNavTab
import com.galbelia.galbelia.ui.PhoneTextInputView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

/** Create an account, tell who I am, resend the verification mail, welcome and enter the app. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    @After fun close() = activity.close()

    private val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
    private val auth = FirebaseAuth.getInstance(firebase)
    private lateinit var activity: FragmentActivity

    /** Each view has height and stands under the one before it (they all sat at the top-left, one over another). */
    private fun stacked(vararg ids: Int) = ids.map { activity.findViewById<View>(it)!! }.zipWithNext().all { (a, b) ->
        val ya = IntArray(2).also(a::getLocationInWindow)[1]; val yb = IntArray(2).also(b::getLocationInWindow)[1]
        a.height > 0 && b.height > 0 && yb >= ya + a.height
    }

    @Test
    fun `a new parent signs up, says who they are, verifies the email and enters the app`() {
        // Launched without a seeded sign-in, so the start screen shows.
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.joinOwlet)
        // joinOwlet opens the region page, and next goes on from there without a region being
        // picked.
        activity.tap(R.id.next)
        assertTrue(until { activity.shown() is CreateAccountFragment })
        assertTrue(activity.getString(R.string.create_account_greeting) in AppStart.texts(activity))
        assertTrue(until { stacked(R.id.backButton, R.id.greeting, R.id.email, R.id.password, R.id.reenterPassword,
            R.id.termsConditionsAndPrivacy, R.id.agreeLayout) })
        activity.type(R.id.email, "new.parent@example.com")
        activity.type(R.id.password, "Correct-Horse-Battery-Staple-91")
        activity.type(R.id.reenterPassword, "Correct-Horse-Battery-Staple-91")
        // The box is checked directly rather than tapped.
        activity.findViewById<CheckBox>(R.id.agreed)!!.isChecked = true
        activity.tap(R.id.next)
        // Account creation finishes asynchronously, so the test polls until Firebase's current
        // user carries the new email.
        assertTrue(until { auth.currentUser?.email == "new.parent@example.com" })
        // The backend keeps the new account's user record.
        FirebaseDatabase.getInstance(firebase).reference.child("accountUsers").child(auth.currentUser!!.uid)
            .setValue(mapOf("email" to "new.parent@example.com"))
        assertTrue(until { activity.shown() is HooAreYouFragment })
        // The page's title, then its fields one under another (they sat squeezed at the left, piled under the back button).
        assertTrue(until { stacked(R.id.backButton, R.id.title, R.id.firstName, R.id.lastName, R.id.birthday, R.id.phoneInputView) })
        activity.type(R.id.firstName, "Ana")
        activity.tap(R.id.next)
        assertTrue(until { activity.shown() is WelcomeToTheFamilyFragment })
        // The typed first name reaches the store's user record by the time the welcome page shows.
        assertEquals("Ana", GalbeLiaApp.store.state.core.firebaseDatabase.user?.firstName)
        activity.tap(R.id.next)
        // Read once, without polling: the tap on next starts MainActivity at once.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(BottomNavTab.HOME, GalbeLiaApp.store.state.app.navigationState.selectedTab)
    }

    @Test
    fun `the terms button opens the terms and the privacy button the privacy policy`() {
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.joinOwlet)
        activity.tap(R.id.next)
        // The expected links come from the store's remote config, not from fixed strings.
        val links = GalbeLiaApp.store.state.core.remoteConfigState.helpLinks
        activity.tap(R.id.terms_and_conditions_button)
        // Each tap queues an intent and getNextStartedActivity removes the one it returns, so the
        // second poll sees the privacy intent rather than the terms one.
        assertTrue(until { shadowOf(activity).nextStartedActivity?.dataString == links.terms_and_conditions })
        activity.tap(R.id.privacy_policy_button)
        assertTrue(until { shadowOf(activity).nextStartedActivity?.dataString == links.privacy_policy })
    }

    @Test
    fun `a parent who has not verified the email resends the mail and goes on once verified`() {
        // The account is created and then signed out, so the login below reaches the confirmation
        // page for an email that is not verified.
        auth.createUserWithEmailAndPassword("parent@example.com", "a long passphrase 42")
        auth.signOut()
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.login)
        activity.type(R.id.email, "parent@example.com")
        activity.type(R.id.password, "a long passphrase 42")
        activity.tap(R.id.next)
        assertTrue(until { activity.shown() is ConfirmationEmailSentFragment })
        assertTrue(until { stacked(R.id.backButton, R.id.title, R.id.email, R.id.resendEmail) })
        activity.tap(R.id.resendEmail)
        assertTrue(until { ShadowAlertDialog.getLatestAlertDialog() != null })
        // The resend dialog's message names the address the parent signed in with.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("parent@example.com"))
        // No title: empty_string is empty (it held the words "Empty string").
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.isNullOrEmpty())
        // Nothing further is tapped: the page moves on to the welcome page while until waits.
        assertTrue(until { activity.shown() is WelcomeToTheFamilyFragment })
    }

    @Test
    fun `the phone field takes the calling code of the device's country, and opens on a locale with none`() {
        activity = AppStart.launch() as FragmentActivity
        // Restored in finally, so a failed assertion does not leave Germany as the default for
        // later tests in the same JVM.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            // The view is built after setDefault, so it reads the changed locale when it is
            // constructed.
            val german = PhoneTextInputView(activity)
            german.findViewById<EditText>(R.id.phone)!!.setText("15123456789")
            // The number stored with the account carries the code the label shows.
            assertEquals("+4915123456789", german.fullNumber)
            // A language with no country part (it threw while building the flag).
            Locale.setDefault(Locale("en"))
            val noCountry = PhoneTextInputView(activity)
            noCountry.findViewById<EditText>(R.id.phone)!!.setText("5551234567")
            // Worked numbers: Germany gives +49 followed by 15123456789, which is +4915123456789.
            // A bare "en" locale gets +1, as the assertion shows.
            assertEquals("+15551234567", noCountry.fullNumber)
        } finally {
            Locale.setDefault(saved)
        }
    }
}
