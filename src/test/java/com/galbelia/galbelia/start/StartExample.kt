package com.galbelia.galbelia.start

import backend.LoopbackBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as a device would and prints what shows: `mvn -q test -Dtest=StartExample`.
 * With `-DsignedIn=true`, a parent with a child and a sock is signed in first, and the sock reports once the app is up.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    companion object {
        /**
         * Before the application starts (Robolectric creates it per test): REST calls go to the
         * loopback stand-in, and the flag SDK reads the app's splits file.
         */
        @JvmStatic
        @BeforeClass
        fun backend() {
            LoopbackBackend.use()
            DrawerFlags.useSplitsFile()
        }
    }

    @Test
    fun main() {
        if (System.getProperty("signedIn") == "true") AppStart.signInWithChildAndDevice()
        val activity = AppStart.launch()
        if (System.getProperty("signedIn") == "true") AppStart.sockReports()
        println("Activity: " + activity.javaClass.simpleName)
        println("Fragments: " + AppStart.fragments(activity).joinToString { it.javaClass.simpleName })
        println("Texts: " + AppStart.texts(activity).joinToString(" | "))
    }
}
