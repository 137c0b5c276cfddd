/*
 * Plays an embedded sock-washing guide video in a web view and handles leaving the screen. onStart
 * builds the web view's chrome client and loads the embed, then hooks the back arrow to
 * onBackPressed2. The pause and resume callbacks are forwarded to the web view so the video stops
 * and restarts with the fragment. On back, an open full-screen container is hidden and emptied
 * first, and only a second back press restores portrait and navigates away.
 */
package com.galbelia.galbelia.fragments.education

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.Display
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.WashingSockGuideBinding as FragmentWashingTheSockEducationBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination as ScreenState
import app.util.loadEmbedWithMargins
import app.camera.debug.FullScreenChromeClient

class WashingTheSockFragment : OwletFragment(R.layout.fragment_washing_the_sock_education) {

    /**
     * The delegate produces this binding through WashingTheSockBinder from the fragment's own
     * view.
     */
    private val binding: FragmentWashingTheSockEducationBinding by viewBindingFragment(WashingTheSockBinder)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupVideo() {
        // The activity's default display is handed to loadEmbedWithMargins together with the
        // autoplay embed URL.
        val display: Display = requireActivity().windowManager.defaultDisplay
        binding.washingSockVideo.apply {
            webChromeClient = FullScreenChromeClient(requireActivity(), binding.fullScreenMode)
            loadEmbedWithMargins(
                display,
                "https://www.youtube.com/embed/Lh6hKk6SSy4?autoplay=1&rel=0"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start rather than once per view, so the video is loaded again after the
        // fragment becomes visible again.
        setupVideo()

        binding.backNavigation.setOnClickListener {
            onBackPressed2()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.washingSockVideo.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.washingSockVideo.onPause()
    }

    // Leaves full-screen video first; otherwise restores portrait and navigates away.
    override fun onBackPressed2(): Boolean {
        if (binding.fullScreenMode.visibility == View.VISIBLE) {
            binding.fullScreenMode.visibility = View.GONE
            // Removing the child views clears whatever was placed in the container, not only
            // hiding it.
            binding.fullScreenMode.removeAllViews()
        } else {
            // The safe call skips the orientation change when no activity is attached, while the
            // navigation still goes ahead.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            GalbeLiaApp.navigator().navigate(NavigationAction.ShowFullScreen(ScreenState.DefaultState()))
            return true
        }
        // Closing full-screen mode and navigating away both handle the back press.
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = WashingTheSockFragment()
    }

    private object WashingTheSockBinder: (View) -> FragmentWashingTheSockEducationBinding {
        override fun invoke(view: View): FragmentWashingTheSockEducationBinding {
            return FragmentWashingTheSockEducationBinding.bind(view)
        }
    }

}
