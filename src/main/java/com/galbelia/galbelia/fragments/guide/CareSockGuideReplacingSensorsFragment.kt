/*
 * Shows a guide screen about replacing sensors. It restyles the view's own newline-separated
 * description text as a bulleted list. It wires a contact-support button once the view model's UI
 * state carries a non-empty link. The UI state is collected only while the view is at least
 * STARTED. The up-navigation button and the back press both call the view model's openSupport.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.ReplaceSensorBinding as FragmentCareSockGuideReplacingSensorsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SupportViewModel as SockGuideReplacingSensorsViewModel
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.ListItem
import app.util.buildStyledText
import app.util.openUrl

class CareSockGuideReplacingSensorsFragment :
    OwletFragment(R.layout.fragment_care_sock_guide_replacing_sensors) {

    companion object {
        fun newInstance() = CareSockGuideReplacingSensorsFragment()
    }

    private val binding by viewBindingFragment(FragmentCareSockGuideReplacingSensorsBinding::bind)
    private val viewModel: SockGuideReplacingSensorsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view falls below STARTED and restarts when it
            // returns, so renderState can run many times; the guard in renderState keeps the
            // button from being rebound each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }

        binding.replaceSensorBulletPointsDescription.apply {
            // Each text line becomes one bullet, so "A\nB" gives two bullets, and a trailing
            // newline would add an empty one.
            val items = text.toString().split("\n").map {
                ListItem.BulletedItem(it, textColorRes = R.color.primary_text)
            }
            text = items.buildStyledText(requireContext())
        }

        binding.upNavigation.setOnClickListener(::onContinueClicked)
    }

    private fun renderState(state: SockGuideReplacingSensorsViewModel.UiState) {
        // Attach the support link handler only once, and only when a link is available
        if (!binding.contactCustomerSupportButton.hasOnClickListeners() && state.supportLink.isNotEmpty()) {
            binding.contactCustomerSupportButton.setOnClickListener { openLink(state, it) }
        }
    }

    private fun onContinueClicked(view: View) {
        viewModel.openSupport()
    }

    private fun openLink(state: SockGuideReplacingSensorsViewModel.UiState, view: View) {
        openUrl(requireContext(), state.supportLink)
    }

    override fun onBackPressed2(): Boolean {
        viewModel.openSupport()
        return true
    }
}
