/*
 * Shows a setup tutorial screen that loads animations into its step layouts, shows or hides a skip
 * button based on the view model's UI state, and passes button taps and back presses to the view
 * model. The view model comes from a nested factory. That factory casts this fragment to DIAware
 * and gets the instance from the DI container using a type token. UI state is collected only while
 * the view lifecycle is at least STARTED, so rendering never touches a stopped view.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import java.lang.reflect.Type
import app.glide.ImageLoader
import kotlinx.coroutines.launch
import app.databinding.SetupStepsBinding2 as FragmentSockDreamSetupEducationPlacementBinding
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.setup2.DreamEducationViewModel as PrileNixTutorialPlacementViewModel
import app.setup2.DreamEducationViewModel.UiState

class PrileNixSetupEducationPlacementFragment :
    OwletFragment(R.layout.fragment_sock_dream_setup_education_placement) {
    companion object {
        fun newInstance() = PrileNixSetupEducationPlacementFragment()
    }

    private val binding: FragmentSockDreamSetupEducationPlacementBinding by viewBindingFragment(FragmentSockDreamSetupEducationPlacementBinding::bind)
    /**
     * The factory gets this fragment as owner with a null tag; the fragment must be DIAware,
     * otherwise the cast in create throws ClassCastException.
     */
    private val viewModel by viewModels<PrileNixTutorialPlacementViewModel> { ViewModelFactory(this, null) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            viewLifecycleOwner.run {
                lifecycleScope.launch {
                    // repeatOnLifecycle cancels collection when the view drops below STARTED and
                    // starts it again on return, so renderState gets the latest state after each
                    // restart.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.uiState.collect(::renderState)
                    }
                }
            }

            nextButton.setOnClickListener(::onNextClick)
            upNavigation.setOnClickListener(::onSecondaryClick)

            loadAnimations()
        }
    }

    /**
     * Each request targets a different image view: one in step 1, three in step 5 and one in step
     * 6.
     */
    private fun loadAnimations() {
        ImageLoader.with(this)
            .load(R.raw.sock_v3_base_searching_green)
            .into(binding.layoutStep1.searchingGreenImage)

        ImageLoader.with(this)
            .load(R.raw.sock_v3_align_notch)
            .into(binding.layoutStep5.alignNotchImage)
        ImageLoader.with(this)
            .load(R.raw.sock_v3_toe_strap)
            .into(binding.layoutStep5.secureStrapImage)
        ImageLoader.with(this)
            .load(R.raw.sock_v3_ankle_strap)
            .into(binding.layoutStep5.secureVelcroImage)

        ImageLoader.with(this)
            .load(R.raw.sock_v3_pulsing_green)
            .into(binding.layoutStep6.baseImage)
    }

    private fun renderState(state: UiState) {
        with(binding) {
            skipButton.run {
                // The listener is set again on every state where the flag is true, replacing any
                // earlier one; when false, isInvisible hides the button but keeps its layout
                // space.
                if (state.didShowInSetupDreamEducation) {
                    isVisible = true
                    setOnClickListener(::onActionClick)
                } else {
                    isInvisible = true
                }
            }
        }
    }

    private fun onNextClick(v: View) {
        viewModel.onContinue()
    }

    private fun onSecondaryClick(v: View) {
        viewModel.onSupportClick()
    }

    /**
     * Skip and next both call onContinue, so they lead to the same transition.
     */
    private fun onActionClick(v: View) {
        viewModel.onContinue()
    }

    /**
     * Back presses go to the same view model call as the up-navigation button.
     */
    override fun onBackPressed2() = viewModel.onSupportClick()

    class ViewModelFactory(
        private val owner: Fragment,
        private val tag: Any?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val directDI = (owner as DIAware).direct.directDI
            // The superType of the TypeReference subclass holds the full generic view model type,
            // which a plain Class object would lose to erasure.
            val viewModelResidualType: Type = ViewModelTypeToken().superType
            @Suppress("UNCHECKED_CAST")
            val kind = typeToken(viewModelResidualType) as JVMTypeToken<PrileNixTutorialPlacementViewModel>
            // The lambda looks up a provider for the token and tag in the direct DI and calls it,
            // so the binding's scope decides whether each create gets a new instance.
            val creator: () -> T = {
                @Suppress("UNCHECKED_CAST")
                directDI.Provider(GenericJVMTypeTokenDelegate(kind, PrileNixTutorialPlacementViewModel::class.java), tag).invoke() as T
            }

            // modelClass is ignored; this always returns the DI-bound
            // PrileNixTutorialPlacementViewModel cast to T, so the factory fits only that type.
            return creator()
        }
    }

    /**
     * Subclassing keeps the type argument available at runtime for the factory to read.
     */
    class ViewModelTypeToken : TypeReference<PrileNixTutorialPlacementViewModel>()
}
