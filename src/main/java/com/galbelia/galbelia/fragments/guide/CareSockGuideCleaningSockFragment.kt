/*
 * Builds a guide screen that shows several styled step lists, four animated images and an embedded
 * cleaning video inside a WebView. On view creation the images load once and a coroutine collects
 * the view model's UI state while the view is at least STARTED. Each emitted state flows through
 * renderState, which rebuilds every text block from string resources using the state's article
 * link and reloads the video from the state's video link. The WebView's chrome client and
 * onBackPressed share the fullScreenMode container: the back handler hides and clears it before
 * any real back action is taken.
 */
package com.galbelia.galbelia.fragments.guide

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.SockCleaningGuideBinding as FragmentCareSockGuideCleaningSockBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.IrritationViewModel as PrileNixGuideCleaningSockViewModel
import app.glide.ImageLoader
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.network.spannableWithClickable
import app.util.ListItem.BulletedItem
import app.util.ListItem.LetteredItem
import app.util.ListItem.NumberedItem
import app.util.buildStyledText
import app.util.loadEmbedFromWindowBounds
import app.util.openUrl
import app.camera.debug.FullScreenChromeClient

/**
 * Fragment whose layout resource is passed to the OwletFragment constructor and whose views are
 * reached through the view binding below.
 */
class CareSockGuideCleaningSockFragment :
    OwletFragment(R.layout.fragment_care_sock_guide_cleaning_sock) {

    companion object {

        /**
         * Creates the fragment with no arguments, because all content comes from resources and
         * view-model state.
         */
        fun newInstance() = CareSockGuideCleaningSockFragment()
    }

    /**
     * The view model is obtained through Kodein's viewModel delegate and supplies both links used
     * by renderState.
     */
    private val viewModel by viewModel<PrileNixGuideCleaningSockViewModel>()
    private val binding by viewBindingFragment(FragmentCareSockGuideCleaningSockBinding::bind)

    /**
     * The body runs inside with(binding), so the view names below resolve to bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
            // again on return, so renderState can run again and rebuild everything.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }
        // Images load once per view creation, independent of any state emission.
        loadGuideImages()
        upNavigation.setOnClickListener { onActionClicked(view) }
    }

    /**
     * Recomputes all seven text blocks on every call, so repeated states replace the text rather
     * than append to it.
     */
    private fun populateGuideText(learnMoreUrl: String) = with(binding) {

        // First bulleted list
        val suppliesLines = getString(R.string.sock_dream_guide_cleaning_sock_supplies_bullets).split("\n")
        // Each line of the supplies string becomes one bullet; an empty string still yields one
        // empty bullet, and a trailing newline adds an empty last bullet.
        val suppliesItems = suppliesLines.map { bullet ->
            BulletedItem(bullet, false)
        }
        suppliesBullets.setText(suppliesItems.buildStyledText(requireContext()))

        // Second bulleted list
        val learnMoreClickableTextColor = ContextCompat.getColor(requireContext(), R.color.primary_text)
        // The leading newline is part of the string handed to spannableWithClickable, so the span
        // built from it already contains that newline.
        val learnMoreLastBulletText = "\n" + getString(R.string.sock_dream_guide_learn_more_irritation_causes_bullet)
        val learnMoreClickableText = getString(R.string.sock_dream_guide_this_article_clickable_text)
        // The lambda captures this call's learnMoreUrl; if the fragment has no context when the
        // link is tapped, nothing opens.
        val learnMoreClickableSpan = learnMoreLastBulletText.spannableWithClickable(
            clickableText = learnMoreClickableText,
            isClickableTextUnderlined = true,
            textColor = learnMoreClickableTextColor,
        ) { context?.let { openUrl(it, learnMoreUrl) } }
        // Item order is display order: one bullet, numbered causes 1 to 3, then the clickable
        // bullet.
        val irritationCauseItems = listOf(
            BulletedItem(getString(R.string.sock_dream_guide_three_irritation_causes_bullet)),
            NumberedItem(getString(R.string.sock_dream_guide_irritation_cause_dirty_numbered), 1, true),
            NumberedItem(getString(R.string.sock_dream_guide_irritation_cause_harsh_soap_numbered), 2, true),
            NumberedItem(getString(R.string.sock_dream_guide_irritation_cause_soap_on_sensor_numbered), 3, true),
            BulletedItem(bulletedCharSequence = learnMoreClickableSpan, existingSpannable = learnMoreClickableSpan),
        )
        val spannedIrritationCauseBullets = irritationCauseItems.buildStyledText(requireContext())

        irritationCauseBullets.setText(spannedIrritationCauseBullets)
        // Without LinkMovementMethod the TextView would not route taps to the clickable span.
        irritationCauseBullets.movementMethod = LinkMovementMethod.getInstance()

        // Turn off sensor
        turnOffSensorOrderedList.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_turn_off_sensor_numbered), 1, false),
            LetteredItem(getString(R.string.sock_dream_guide_sensor_off_remove_sock_lettered), getString(R.string.letter_span_a), isIndented = true),
            LetteredItem(getString(R.string.sock_dream_guide_sensor_off_hold_button_lettered), getString(R.string.letter_span_b), isIndented = true),
            LetteredItem(getString(R.string.sock_dream_guide_sensor_off_release_pressure_lettered), getString(R.string.letter_span_c), isIndented = true),
            NumberedItem(getString(R.string.sock_dream_guide_base_station_single_tap_numbered), 2, false),
            NumberedItem(getString(R.string.sock_dream_guide_base_single_chirp_numbered), 3, false),
            NumberedItem(getString(R.string.sock_dream_guide_confirm_off_numbered), 4, false),
        ).buildStyledText(requireContext()))

        // Cleaning guide part 1
        cleaningGuidePart1.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_create_solution_numbered), 1, false),
            LetteredItem(getString(R.string.sock_dream_guide_plug_sink_lettered), getString(R.string.letter_span_a), isIndented = true),
            LetteredItem(getString(R.string.sock_dream_guide_add_detergent_lettered), getString(R.string.letter_span_b), isIndented = true),
            NumberedItem(getString(R.string.sock_dream_guide_check_sock_off_numbered), 2, false, true),
            NumberedItem(getString(R.string.sock_dream_guide_separate_sensor_from_sock_numbered), 3, false, true),
            NumberedItem(getString(R.string.sock_dream_guide_submerge_strap_numbered), 4, false, true),
            NumberedItem(getString(R.string.sock_dream_guide_gently_scrub_sensor_numbered), 5, false, true),
        ).buildStyledText(requireContext()))

        // Cleaning guide part 2
        cleaningGuidePart2.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_rinse_the_toothbrush_numbered), 6, false),
            NumberedItem(getString(R.string.sock_dream_guide_scrub_residue_off_sensor_numbered), 7, false, true),
            NumberedItem(getString(R.string.sock_dream_guide_pause_to_rinse_toothbrush_numbered), 8, false, true),
        ).buildStyledText(requireContext()))

        // Cleaning guide part 3
        cleaningGuidePart3.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_repeat_rinse_process_numbered), 9, false),
            NumberedItem(getString(R.string.sock_dream_guide_dry_sensor_numbered), 10, false, true),
            LetteredItem(getString(R.string.sock_dream_guide_press_sensor_into_towel_lettered), getString(R.string.letter_span_a), isIndented = true),
            LetteredItem(getString(R.string.sock_dream_guide_let_sensor_air_dry_lettered), getString(R.string.letter_span_b), isIndented = true),
            NumberedItem(getString(R.string.sock_dream_guide_clean_strap_numbered), 11, false, true),
        ).buildStyledText(requireContext()))

        // Cleaning guide part 4
        cleaningGuidePart4.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_rinse_fabric_strap_numbered), 12, false),
        ).buildStyledText(requireContext()))

        // Cleaning guide part 5
        cleaningGuidePart5.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_blot_sock_dry_numbered), 13, false),
            NumberedItem(getString(R.string.sock_dream_guide_lay_or_hang_numbered), 14, false, true)
        ).buildStyledText(requireContext()))

        // Turn on sensor
        turnOnSensorOrderedList.setText(listOf(
            NumberedItem(getString(R.string.sock_dream_guide_check_that_sock_is_dry_numbered), 1, false),
            NumberedItem(getString(R.string.sock_dream_guide_place_on_base_station_numbered), 2, false, true)
        ).buildStyledText(requireContext()))
    }

    /**
     * Each raw resource is loaded into its own image view through a loader scoped to this
     * fragment.
     */
    private fun loadGuideImages() = with(binding) {
        ImageLoader.with(this@CareSockGuideCleaningSockFragment).load(R.raw.sockwashing_part_1).into(sockWashingPart1Gif)
        ImageLoader.with(this@CareSockGuideCleaningSockFragment).load(R.raw.sockwashing_part_2).into(sockWashingPart2Gif)
        ImageLoader.with(this@CareSockGuideCleaningSockFragment).load(R.raw.sockwashing_part_3).into(sockWashingPart3Gif)
        ImageLoader.with(this@CareSockGuideCleaningSockFragment).load(R.raw.sockwashing_part_4).into(sockWashingPart4Gif)
    }

    /**
     * Called for each collected state and always updates text before video.
     */
    private fun renderState(state: PrileNixGuideCleaningSockViewModel.UiState) {
        populateGuideText(state.learnMoreAboutIrritation)
        loadCleaningVideo(state.cleaningSockVideoLink)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadCleaningVideo(cleaningSockVideoLink: String) = with(binding) {
        // The chrome client receives the activity and the fullScreenMode container; onBackPressed
        // later relies on that container's visibility to decide what back does.
        powerOffSockVideo.webChromeClient = FullScreenChromeClient(
            requireActivity(),
            fullScreenMode
        )
        // The link comes straight from the state, and the activity is passed along so the embed
        // can be sized from the window bounds.
        powerOffSockVideo.loadEmbedFromWindowBounds(
            requireActivity(),
            cleaningSockVideoLink,
            24,
            24
        )
    }

    /**
     * Returns false after closing full-screen mode; otherwise it locks the activity to portrait,
     * notifies the view model and returns true.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed(): Boolean {
        return if (binding.fullScreenMode.visibility == View.VISIBLE) {
            binding.fullScreenMode.visibility = View.GONE
            // Hiding the container alone would leave its child views attached, so they are also
            // removed.
            binding.fullScreenMode.removeAllViews()
            false
        } else {
            // Uses activity?. so nothing is requested when the fragment is not attached.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            viewModel.onBackPressed()
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the fragment's pause onto the WebView so its content is paused while the screen
        // is not in the foreground.
        binding.powerOffSockVideo.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView that onPause above paused.
        binding.powerOffSockVideo.onResume()
    }

    /**
     * Up navigation calls the same view-model method as back, but it skips the full-screen check
     * and the portrait lock.
     */
    private fun onActionClicked(rootView: View) {
        viewModel.onBackPressed()
    }
}
