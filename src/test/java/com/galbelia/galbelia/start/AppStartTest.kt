/*
 * Checks that with no one signed in, following the launcher's activities until none starts another
 * ends on LoginActivity with JoinOwletFragment in its container.
 */
package com.galbelia.galbelia.start

import backend.LoopbackBackend
import com.galbelia.galbelia.LoginActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

        // Checked before the cast, so the cast below cannot throw.
        assertTrue(activity is LoginActivity)
        val shown = (activity as LoginActivity).supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown is JoinOwletFragment)
    }
}
