package com.galbelia.galbelia.start

import android.os.Looper
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.LoginActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment
import com.galbelia.galbelia.ui.BottomNavTab
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            LoopbackBackend.use()
        }
    }

    @Test
    fun `signed out, the app starts on the login flow's first screen`() {
        val activity = AppStart.launch()

        assertTrue(activity is LoginActivity)
        val shown = (activity as LoginActivity).supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown is JoinOwletFragment)
    }

    @Test
    fun `signed in with a child and a device, the app reaches the home tab`() {
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val auth = FirebaseAuth.getInstance(firebase)
        auth.createUserWithEmailAndPassword("parent@example.com", "a long passphrase 42")
        auth.currentUser!!.sendEmailVerification()
        auth.currentUser!!.reload()
        shadowOf(Looper.getMainLooper()).idle()
        val uid = auth.currentUser!!.uid
        val db = FirebaseDatabase.getInstance(firebase).reference
        db.child("accountUsers").child(uid).setValue(mapOf("email" to "parent@example.com", "firstName" to "Ana", "accountKeys" to mapOf("account-1" to true)))
        db.child("accounts").child("account-1").setValue(
            mapOf("serviceUserKeys" to mapOf("child-1" to true), "serviceKeys" to mapOf("service-1" to true))
        )
        db.child("serviceUsers").child("child-1").setValue(mapOf("firstName" to "Mia", "serviceKeys" to mapOf("service-1" to true)))
        db.child("services").child("service-1").setValue(mapOf("deviceKey" to "SOCK1", "serviceUserKey" to "child-1"))
        db.child("devices").child("SOCK1").setValue(mapOf("dsn" to "SOCK1"))

        val activity = AppStart.launch()

        assertTrue(activity is MainActivity)
        assertEquals(BottomNavTab.HOME, GalbeLiaApp.store.state.app.navigationState.selectedTab)
        val shown = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.container)
        assertEquals("home-tab", shown?.tag)
    }
}
