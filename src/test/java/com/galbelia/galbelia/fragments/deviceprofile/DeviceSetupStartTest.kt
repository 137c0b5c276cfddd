package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Looper
import android.view.View
import app.analytics.EntryPoint
import app.navigation.Destination
import app.state.AccountState
import app.state.SockFlavor
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupIntroFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialWifiCheckFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** C1 (choose the device to set up) and C4 (the Dream sock setup's intro), in the signed-in app. */
@RunWith(RobolectricTestRunner::class)
class DeviceSetupStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    private val store get() = GalbeLiaApp.store
    private lateinit var activity: MainActivity

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer)!!

    private fun tap(id: Int) {
        shown().requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openDeviceChoice() {
        AppStart.signInWithChildAndDevice()
        activity = AppStart.launch() as MainActivity
        store.dispatch(NavigationAction.ShowFullScreen(Destination.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is WhichDeviceDoYouHaveFragment)
    }

    @Test
    fun `learn more tells the devices apart, and choosing the Smart Sock 3 begins its setup on its first screen`() {
        openDeviceChoice()
        tap(R.id.learnMoreBtn)
        assertTrue(shown() is WhatDeviceDoIHaveFragment)
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.sockV3Layout)
        assertEquals(AccountState.ApiVersionState.V3State(SockFlavor()), store.state.app.navigationState.deviceSetupState.deviceType)
        assertTrue(shown() is SockSetupLetsSetupV3Fragment)
    }

    @Test
    fun `with the Dream onboarding on, the Dream sock opens the intro, whose three steps lead to the Wi-Fi check`() {
        openDeviceChoice()
        store.dispatch(FeatureFlagAction.Update(mapOf("android-sock-onboarding-experience" to "enabled")))
        tap(R.id.sockVDreamLayout)
        assertTrue(shown() is PrileNixSetupIntroFragment)
        repeat(3) { tap(R.id.nextButton) }
        assertTrue(shown() is PrileNixTutorialWifiCheckFragment)
    }
}
