/*
 * Shows an info page that explains the sleep quality indicators. Its content comes from
 * SleepQualityIndicatorsTooltipViewModel, not from fragment arguments. The layout id is passed to
 * InfoFragment and bound through ResultsSummaryBinding, imported under a different name.
 * onViewCreated wires the done button and then collects the view model's uiState while the view is
 * at least STARTED. Each emitted state goes to renderState, which rewrites the title, the
 * ten-minute oxygen average rows and the vitals section.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.ResultsSummaryBinding as FragmentSleepQualityIndicatorsTooltipBinding
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class SleepQualityIndicatorsTooltipFragment : InfoFragment(R.layout.fragment_sleep_quality_indicators_tooltip) {

    private val binding by viewBindingFragment(FragmentSleepQualityIndicatorsTooltipBinding::bind)
    private val viewModel by viewModel<SleepQualityIndicatorsTooltipViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.doneButton.setOnClickListener(this::onBackClicked)

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on the next start, so the binding is not updated while the view is
            // stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .onEach { renderState(it) }
                    .collect()
            }
        }
    }

    private fun renderState(state: SleepQualityIndicatorsTooltipViewModel.UiState) {
        val babyName = state.babyName ?: getString(R.string.baby)
        binding.titleLabel.text = getString(R.string.sleep_quality_indicators_tooltip_title, babyName)
        binding.tenMinuteOxygenAverageTitle.isVisible = state.showTenMinuteOxygenAverage
        binding.tenMinuteOxygenAverageText.isVisible = state.showTenMinuteOxygenAverage
        // Uses the heart-rate-and-oxygen wording when the state has oxygen data and the
        // heart-rate-only wording otherwise. Both branches set the title and the text, so a later
        // state cannot leave the wording of the two states mixed.
        if (state.hasOxygen) {
            binding.vitalsSectionTitle.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_and_o2_title)
            binding.vitalsSectionText.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_and_o2_text)
        } else {
            binding.vitalsSectionTitle.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_title)
            binding.vitalsSectionText.setText(R.string.sleep_quality_indicators_tooltip_heart_rate_text)
        }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SleepQualityIndicatorsTooltipFragment {
            return SleepQualityIndicatorsTooltipFragment()
        }
    }
}
