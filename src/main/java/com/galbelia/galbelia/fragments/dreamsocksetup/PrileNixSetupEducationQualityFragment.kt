/*
 * Shows a setup education screen where the heart-rate and oxygen step sections, their dividers and
 * a skip button are shown or hidden from the view model's UI state. The view model comes from a
 * factory that resolves it from the fragment's own Kodein container. Once the view exists, UI
 * state is collected and passed to renderState. The next and skip buttons both call
 * showSetupDreamEducation, while up navigation and onBackPressed go through
 * openFullScreenEducation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import app.databinding.PrileNixEducationBinding2 as FragmentSockDreamSetupEducationQualityBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SetupEducationViewModel as PrileNixSetupEducationQualityViewModel
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class PrileNixSetupEducationQualityFragment : OwletFragment(R.layout.fragment_sock_dream_setup_education_quality) {

    companion object {

        fun createInstance(): PrileNixSetupEducationQualityFragment =
            PrileNixSetupEducationQualityFragment()
    }

    private val binding: FragmentSockDreamSetupEducationQualityBinding by viewBindingFragment(
        FragmentSockDreamSetupEducationQualityBinding::bind
    )

    /**
     * Scoped to the fragment's own viewModelStore, so one instance lives as long as this fragment.
     * It is built by ViewModelFactory with a null tag.
     */
    private val viewModel: PrileNixSetupEducationQualityViewModel by createViewModelLazy(
        PrileNixSetupEducationQualityViewModel::class,
        { viewModelStore },
        factoryProducer = { ViewModelFactory(this, null) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // when the view is started again, so renderState only runs while the view is at least
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect { renderState(it) }
            }
        }

        binding.nextButton.setOnClickListener(::onContinueClicked)
        binding.upNavigation.setOnClickListener(::onBackClicked)
    }

    /**
     * The Boolean returned by openFullScreenEducation is passed back unchanged as this method's
     * result.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.openFullScreenEducation()
    }

    private fun renderState(uiState: PrileNixSetupEducationQualityViewModel.UiState) {

        // GONE takes a step and its divider out of the layout together, so hiding heart rate
        // leaves no stray divider between humidity and the next step.
        if (uiState.isShowHeartRate) {
            binding.prileNixEducationHumidityHrDivider.visibility = View.VISIBLE
            binding.prileNixEducationQualityStepHeartRate.root.visibility = View.VISIBLE
        } else {
            binding.prileNixEducationHumidityHrDivider.visibility = View.GONE
            binding.prileNixEducationQualityStepHeartRate.root.visibility = View.GONE
        }

        if (uiState.isShowOxygen) {
            binding.prileNixEducationHrOxygenDivider.visibility = View.VISIBLE
            binding.prileNixEducationQualityStepOxygen.root.visibility = View.VISIBLE
        } else {
            binding.prileNixEducationHrOxygenDivider.visibility = View.GONE
            binding.prileNixEducationQualityStepOxygen.root.visibility = View.GONE
        }

        // INVISIBLE, unlike GONE, keeps the skip button's space, so toggling it does not shift the
        // layout. The listener is set again on each visible render, replacing it with the same
        // handler.
        if (uiState.didShowInSetupDreamEducation) {
            binding.skipButton.visibility = View.VISIBLE
            binding.skipButton.setOnClickListener(::onActionClicked)
        } else {
            binding.skipButton.visibility = View.INVISIBLE
        }
    }

    private fun onContinueClicked(view: View) {
        viewModel.showSetupDreamEducation()
    }

    private fun onActionClicked(view: View) {
        viewModel.showSetupDreamEducation()
    }

    /**
     * The Boolean from onBackPressed is ignored here.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // Resolves the view model from the fragment's Kodein container.
    private class ViewModelFactory(
        private val fragment: Fragment,
        private val tag: Any?
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException if the fragment does not implement DIAware.
            val directDI = (fragment as DIAware).direct.directDI
            // The anonymous TypeReference subclass keeps the full generic type of the view model
            // in its superType, which typeToken turns into the lookup key.
            @Suppress("UNCHECKED_CAST")
            val token = typeToken(object : TypeReference<PrileNixSetupEducationQualityViewModel>() {}.superType)
                as JVMTypeToken<PrileNixSetupEducationQualityViewModel>
            // modelClass is ignored, so this factory only ever builds
            // PrileNixSetupEducationQualityViewModel; the cast to T holds only for that class.
            @Suppress("UNCHECKED_CAST")
            return directDI.Provider(
                GenericJVMTypeTokenDelegate(token, PrileNixSetupEducationQualityViewModel::class.java),
                tag
            ).invoke() as T
        }
    }
}
