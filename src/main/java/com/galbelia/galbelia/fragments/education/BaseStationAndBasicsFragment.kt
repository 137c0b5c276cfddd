/*
 * Builds an education screen that plays an embedded video and shows a color-coded legend of base
 * station light states. onStart wires the back button, loads the video into a web view whose
 * chrome client gets the fullScreenMode container, and fills the legend, while onPause and
 * onResume forward to the web view. Back handling has two stages: a visible full-screen container
 * is hidden and emptied first, and only a later press navigates away.
 */
package com.galbelia.galbelia.fragments.education

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.BaseStationBasicsBinding
import app.navigation.Destination
import app.camera.debug.FullScreenChromeClient
import app.util.loadEmbedWithMargins

class BaseStationAndBasicsFragment : OwletFragment(R.layout.fragment_base_station_basics_education) {

    private val binding by viewBindingFragment(BaseStationBasicsBinding::bind)

    // Closes the full-screen video if shown; otherwise leaves the education screen.
    override fun onBackPressed2(): Boolean {
        // This is the same container handed to FullScreenChromeClient in setupVideoPlayer, so its
        // visibility is what separates the two back stages; removing its children clears whatever
        // was placed there before the next full-screen request.
        if (binding.fullScreenMode.isVisible) {
            binding.fullScreenMode.visibility = View.GONE
            binding.fullScreenMode.removeAllViews()
        } else {
            // The requested orientation belongs to the activity and outlasts this fragment, so it
            // is pinned to portrait before navigating to the default state.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            GalbeLiaApp.navigator().navigate(NavigationAction.ShowFullScreen(Destination.DefaultState()))
            return true
        }
        // Closing full-screen and leaving both handle the back press, so both return true.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Forwarding the fragment's pause to the web view lets it pause what the page can pause
        // while the fragment is not resumed; onResume below undoes it.
        binding.baseStationBasicsVideo.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.baseStationBasicsVideo.onResume()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible again, so the listener is
        // reattached and the video page and legend are rebuilt on each start, not only the first.
        binding.backNavigation.setOnClickListener { onBackPressed2() }
        setupVideoPlayer()
        setupStatusLegend()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupVideoPlayer() {
        val display = requireActivity().windowManager.defaultDisplay

        with(binding.baseStationBasicsVideo) {
            // Passing fullScreenMode ties the chrome client to the container that onBackPressed2
            // later hides and empties.
            webChromeClient = FullScreenChromeClient(requireActivity(), binding.fullScreenMode)
            loadEmbedWithMargins(display, "https://www.youtube.com/embed/aZ2RIFBtqUI?autoplay=1&rel=0")
        }
    }

    private fun setupStatusLegend() {
        val greenBlink = resources.getString(R.string.blinking_green)
        val greenBlinkDescription = resources.getString(R.string.blinking_green_description)
        // Each legend entry is the color name, one space, then its description, and the span
        // colors only the name: for a 5-character name it covers indices 0 to 4, leaving the space
        // at index 5 and the description in the default color.
        val spannedText = SpannableString("$greenBlink $greenBlinkDescription")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name from taking on
        // the color.
        spannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mint)),
                0,
                greenBlink.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.greenBlinkingText.setText(spannedText, TextView.BufferType.SPANNABLE)

        //greenPulsingText
        val greenPulsing = resources.getString(R.string.pulsing_green)
        val greenPulsingDescription = resources.getString(R.string.pulsing_green_description)
        val greenPulsingSpannedText = SpannableString("$greenPulsing $greenPulsingDescription")
        greenPulsingSpannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.mint)),
                0,
                greenPulsing.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.greenPulsingText.setText(greenPulsingSpannedText, TextView.BufferType.SPANNABLE)

        //blueFlashingText
        val blueFlashing = resources.getString(R.string.flashing_blue)
        val blueFlashingDescription = resources.getString(R.string.flashing_blue_description)
        val blueFlashingSpannedText = SpannableString("$blueFlashing $blueFlashingDescription")
        blueFlashingSpannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.alert_blue)),
                0,
                blueFlashing.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.blueFlashingText.setText(blueFlashingSpannedText, TextView.BufferType.SPANNABLE)

        //yellowFlashingText
        val yellowFlashing = resources.getString(R.string.flashing_yellow)
        val yellowFlashingDescription = resources.getString(R.string.flashing_yellow_description)
        val yellowFlashingSpannedText = SpannableString("$yellowFlashing $yellowFlashingDescription")
        yellowFlashingSpannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.alert_yellow)),
                0,
                yellowFlashing.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.yellowFlashingText.setText(yellowFlashingSpannedText, TextView.BufferType.SPANNABLE)

        //redFlashingText
        val redFlashing = resources.getString(R.string.flashing_red)
        val redFlashingDescription = resources.getString(R.string.flashing_red_description)
        val redFlashingSpannedText = SpannableString("$redFlashing $redFlashingDescription")
        redFlashingSpannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.alert_red)),
                0,
                redFlashing.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.redFlashingText.setText(redFlashingSpannedText, TextView.BufferType.SPANNABLE)

        //whiteText
        val white = resources.getString(R.string.white)
        val whiteDescription = resources.getString(R.string.white_description)
        val whiteSpannedText = SpannableString("$white $whiteDescription")
        whiteSpannedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_text_light)),
                0,
                white.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.whiteText.setText(whiteSpannedText, TextView.BufferType.SPANNABLE)
    }

    companion object {
        @JvmStatic
        fun create(): BaseStationAndBasicsFragment = BaseStationAndBasicsFragment()
    }
}
