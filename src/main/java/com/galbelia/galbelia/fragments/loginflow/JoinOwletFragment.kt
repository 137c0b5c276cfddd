/*
 * Hosts the entry screen of the login flow: a looping background video, a page carousel that
 * advances itself, a version label, and two buttons that navigate to the Welcome and
 * ForgotPassword destinations. onStart builds the video controller, adapter and timer each time
 * the fragment becomes visible, and onStop tears the controller and timer down again. The timer
 * ticks on its own thread and hands each page change to the fragment's lifecycle scope.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.content.pm.ActivityInfo
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.LoginBinding as FragmentJoinOwletBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.LoginDestination
import app.onboarding.LoginVideoController
import app.ui.adapters.CarouselPagerAdapter
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.launch

class JoinOwletFragment : OwletFragment(R.layout.fragment_join_owlet) {

    private val binding by viewBindingFragment(FragmentJoinOwletBinding::bind)
    var page = 0

    private lateinit var joinVideoHelper: LoginVideoController
    private lateinit var timer: Timer

    /**
     * Runs on the timer thread, so the ViewPager change is launched in lifecycleScope to apply it
     * on the main thread. With no adapter the count is 0, so the test becomes currentItem < -1 and
     * the item is set to 0.
     */
    private fun scrollToNextPage() {
        val pageBinding = binding
        lifecycleScope.launch {
            pageBinding.viewpager.apply {
                // Advance to the next page, wrapping back to the first one after the last
                currentItem = if (currentItem < (adapter?.count ?: 0) - 1) currentItem + 1 else 0
            }
        }
    }

    private fun onPrimaryButtonClicked(view: View) {
        GalbeLiaApp.navigator().navigate(LoginNavigationAction(LoginDestination.Welcome))
    }

    private fun onSecondaryButtonClicked(view: View) {
        GalbeLiaApp.navigator().navigate(LoginNavigationAction(LoginDestination.ForgotPassword))
    }

    /**
     * Only the video pauses here, so the carousel timer keeps ticking until onStop.
     */
    override fun onPause() {
        super.onPause()
        joinVideoHelper.onPause()
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            // A new controller is created on every start, so onPause and onStop rely on onStart
            // having set this lateinit field first.
            joinVideoHelper = LoginVideoController(this@JoinOwletFragment, this)
            joinVideoHelper.onStart()
            viewpager.adapter = CarouselPagerAdapter()
            binding.tabLayout.setupWithViewPager(viewpager, true)

            val delay = viewpager.context.resources.getInteger(R.integer.initial_delay_screen)
            val nextScreen = viewpager.context.resources.getInteger(R.integer.next_screen_time_delay)
            // Times are in milliseconds: the first scroll comes after initial_delay_screen, then
            // one every next_screen_time_delay. As a daemon thread it does not keep the process
            // alive.
            timer = fixedRateTimer(daemon = true,
                initialDelay = delay.toLong(),
                period = nextScreen.toLong(),
                action = {
                    scrollToNextPage()
                })
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val appName = getString(R.string.app_name)
            appVersionJoin.text =
                getResources().getString(R.string.app_version_full, appName, "2.23.2", 41947)
            joinOwlet.setOnClickListener { onPrimaryButtonClicked(it) }
            login.setOnClickListener { onSecondaryButtonClicked(it) }

        }
    }

    override fun onStop() {
        super.onStop()
        joinVideoHelper.onStop()
        // A new timer is created on each onStart, so cancelling here stops an older timer from
        // still scrolling after a restart.
        timer.cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance() = JoinOwletFragment()
    }
}
