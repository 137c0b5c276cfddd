/*
 * Plays an embedded sock sizing video in a WebView whose chrome client can show it in the
 * fullScreenMode container. The WebView is paused and resumed along with the fragment. Back
 * handling has two stages: the first press closes a visible full-screen container, and the next
 * press forces portrait and navigates to the default destination.
 */
package com.galbelia.galbelia.fragments.education

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.view.isVisible
import app.camera.debug.FullScreenChromeClient
import app.databinding.SockFitBinding
import app.navigation.Destination
import app.util.loadEmbedWithMargins
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

/**
 * Sock sizing educational step.
 */
class SockSizingBasicFragment : OwletFragment(R.layout.fragment_sock_sizing_education) {

    private val binding by viewBindingFragment(SockFitBinding::bind)

    /**
     * Runs on every onStart, so the chrome client is replaced and the embed is reloaded each time
     * the page becomes visible.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupVideoPlayer() {
        val display = requireActivity().windowManager.defaultDisplay
        binding.sockSizeVideo.webChromeClient =
            FullScreenChromeClient(requireActivity(), binding.fullScreenMode)

        binding.sockSizeVideo.loadEmbedWithMargins(
            display = display, url = "https://www.youtube.com/embed/gmdaG5SIIwg?autoplay=1&rel=0"
        )
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause pauses page processing such as playback while the fragment is not
        // resumed, and onResume below undoes this.
        binding.sockSizeVideo.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.sockSizeVideo.onResume()
    }

    override fun onStart() {
        super.onStart()

        setupVideoPlayer()
        // The back arrow goes through the same two-stage back logic as the system back button.
        binding.backNavigation.setOnClickListener(this::onFullScreenClicked)
    }

    override fun onBackPressed2(): Boolean {
        // A video shown in full screen is closed first
        if (binding.fullScreenMode.isVisible) {
            // Hiding and clearing the container drops the full-screen view placed there, and
            // returning true keeps the user on the page.
            binding.fullScreenMode.isVisible = false
            binding.fullScreenMode.removeAllViews()
            return true
        }

        // Portrait is requested before navigating away, so the next screen does not keep a
        // landscape orientation left by full-screen playback.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        GalbeLiaApp.store().dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun onFullScreenClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        this.onBackPressed2()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockSizingBasicFragment = SockSizingBasicFragment()
    }
}
