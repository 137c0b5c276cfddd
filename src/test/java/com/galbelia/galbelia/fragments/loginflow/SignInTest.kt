/*
 * Drives the login flow under Robolectric against the loopback backend, which is installed once
 * for the class. Each test first calls openLoginForm, which seeds a parent with a child and a
 * device, signs out of the Prod-named Firebase auth instance so the launched activity offers login
 * rather than the main screen, and taps through to the login form. The tests then type into
 * fields, tap buttons and poll with until for a fragment, dialog, store state or started activity.
 * stacked checks that views sit one under another by their window positions.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.state.AuthState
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
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign in with email and password (a wrong one is told once); ask for a password reset from the login form. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    /**
     * Relies on each test having assigned activity through openLoginForm first, because reading an
     * unset lateinit throws.
     */
    @After fun close() = activity.close()

    /**
     * Assigned only in openLoginForm.
     */
    private lateinit var activity: FragmentActivity

    private fun openLoginForm() {
        AppStart.signInWithChildAndDevice()
        // Signing out leaves the seeded child and device in place for the later sign-in, but the
        // launched activity then starts without a session.
        FirebaseAuth.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).signOut()
        activity = AppStart.launch() as FragmentActivity
        activity.tap(R.id.login)
        // until returns whether its condition came true, so wrapping it in assertTrue fails here
        // rather than letting the test run on against the wrong screen.
        assertTrue(until { activity.shown() is LoginFragment })
    }

    /** Each view has height and stands under the one before it (they all sat at the top-left, one over another). */
    private fun stacked(vararg ids: Int) = ids.map { activity.findViewById<View>(it)!! }.zipWithNext().all { (a, b) ->
        val ya = IntArray(2).also(a::getLocationInWindow)[1]; val yb = IntArray(2).also(b::getLocationInWindow)[1]
        // For example, with a at y 100 and height 48, b passes only at y 148 or more. Views piled
        // at the same y fail, and a zero-height view fails even when the positions alone would
        // allow it.
        a.height > 0 && b.height > 0 && yb >= ya + a.height
    }

    @Test
    fun `the login and reset forms read top to bottom`() {
        openLoginForm()
        // Polled because the layout may not be finished right after the tap.
        assertTrue(until { stacked(R.id.backButton, R.id.email, R.id.password, R.id.forgotPassword, R.id.regionView, R.id.next) })
        activity.tap(R.id.forgotPassword)
        assertTrue(until { activity.shown() is ForgotPasswordFragment })
        assertTrue(until { stacked(R.id.exitButton, R.id.enterEmailAssociated, R.id.email, R.id.sendButton) })
    }

    @Test
    fun `a parent with a child and a device signs in and reaches the main screen`() {
        openLoginForm()
        activity.type(R.id.email, "parent@example.com")
        activity.type(R.id.password, "a long passphrase 42")
        activity.tap(R.id.next)
        var started: String? = null
        // getNextStartedActivity removes the intent it returns, so a second call would give null.
        // The class name is therefore captured inside the poll that first sees the intent.
        assertTrue(until { shadowOf(activity).nextStartedActivity?.also { started = it.component?.className } != null })
        assertEquals(MainActivity::class.java.name, started)
    }

    @Test
    fun `a wrong password shows the invalid credentials dialog once`() {
        openLoginForm()
        activity.type(R.id.email, "parent@example.com")
        activity.type(R.id.password, "not the passphrase")
        activity.tap(R.id.next)
        val message = activity.getString(R.string.invalid_credentials_message)
        // Counts only dialogs still showing whose message view holds the invalid-credentials
        // string.
        fun shown() = ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == message }
        assertTrue(until { shown() > 0 })
        // Running the queued main-thread work after the first dialog appears lets any second copy
        // show too, so the next line can demand exactly one.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shown())
        val dialog = ShadowDialog.getShownDialogs().first { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == message }
        // The title is read through appcompat's alertTitle id and compared with literal English
        // text.
        assertEquals("Wrong email or password", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
    }

    @Test
    fun `the reset form's close button and back return to the login form`() {
        openLoginForm()
        activity.tap(R.id.forgotPassword)
        assertTrue(until { activity.shown() is ForgotPasswordFragment })
        activity.tap(R.id.exitButton)
        assertTrue(until { activity.shown() is LoginFragment })
        activity.tap(R.id.forgotPassword)
        assertTrue(until { activity.shown() is ForgotPasswordFragment })
        // The system back press must lead to the same place as the close button did above.
        activity.onBackPressed()
        assertTrue(until { activity.shown() is LoginFragment })
    }

    @Test
    fun `a forgotten password is reset by email and the form confirms where it went`() {
        openLoginForm()
        activity.tap(R.id.forgotPassword)
        assertTrue(until { activity.shown() is ForgotPasswordFragment })
        activity.type(R.id.email, "parent@example.com")
        activity.tap(R.id.sendButton)
        // The request is confirmed through the store's authentication state, which carries the
        // typed address.
        assertTrue(until { GalbeLiaApp.store.state.core.authentication == AuthState.EmailVerificationRequested("parent@example.com") })
        assertEquals("parent@example.com", activity.findViewById<TextView>(R.id.emailSentTo)!!.text.toString())
        assertTrue(activity.getString(R.string.forgot_password_email_sent) in AppStart.texts(activity))
    }
}
