/*
 * Shows the sleep-safety step of the sock tutorial and forwards its button clicks and back presses
 * to a view model obtained through dependency injection. The sock DSN arrives in the fragment
 * arguments and is handed to the view model once the view exists. The view model's UI state sets
 * the title and whether the indications section is shown, while the static indications text is
 * reformatted into bulleted lists locally.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.SafeSleepBinding
import app.setup2.SockTutorialSleepSafetyViewModel
import app.util.ListItem
import app.util.buildStyledText
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic

/**
 * Argument key written by newInstance and read back in onViewCreated; both must use the same key.
 */
private const val SOCK_DSN_KEY = "sock-dsn-key"

class PrileNixTutorialSleepSafetyFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_sleep_safety) {
    companion object {
        /**
         * Build the fragment through this method so the DSN argument is present; otherwise the
         * view model receives an empty string.
         */
        fun newInstance(sockDsn: String): PrileNixTutorialSleepSafetyFragment {
            return PrileNixTutorialSleepSafetyFragment().apply {
                arguments = Bundle().apply {
                    putString(SOCK_DSN_KEY, sockDsn)
                }
            }
        }
    }

    private val binding by viewBindingFragment(SafeSleepBinding::bind)
    private val viewModel by viewModels<SockTutorialSleepSafetyViewModel> { DiViewModelFactory(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.upNavigation.setOnClickListener(::onPrimaryClick)
        binding.nextButton.setOnClickListener(::onSecondaryClick)

        // Indications and intended use
        binding.indicationsAndUse.indicationsDesc.apply {
            // Each line of the layout text becomes one bullet, so "A\nB" renders two bullets;
            // empty text still yields a single empty bullet.
            val items = text.toString().split("\n").map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
            text = items.buildStyledText(requireContext())
        }

        binding.indicationsAndUse.intendedDesc.apply {
            val items = text.toString().split("\n").map { ListItem.BulletedItem(it, textColorRes = R.color.primary_text) }
            text = items.buildStyledText(requireContext())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts afterwards, so renderState only touches
            // the binding while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }

        val sockDsn = arguments?.getString(SOCK_DSN_KEY).orEmpty()
        viewModel.setSockDsn(sockDsn)
    }

    /**
     * Runs the same view model handler as the up button and returns true.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.onSupportClick()
        return true
    }

    private fun renderState(uiState: SockTutorialSleepSafetyViewModel.UiState) {
        binding.apply {
            title.setText(uiState.titleResId)
            indicationsAndUse.root.isVisible = uiState.showIndicationsAndIntendedUse
        }
    }

    private fun onPrimaryClick(view: View) {
        viewModel.onSupportClick()
    }

    private fun onSecondaryClick(view: View) {
        viewModel.onContinue()
    }

    // Resolves the view model through the fragment's DI container.
    private class DiViewModelFactory(
        private val fragment: Fragment,
        private val tag: Any? = null
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The fragment must implement DIAware, or this cast throws.
            val direct = (fragment as DIAware).direct
            // modelClass is ignored; the result is always the DI-provided
            // SockTutorialSleepSafetyViewModel, looked up by tag (null by default), then cast to
            // T.
            return direct.directDI.Provider(generic<SockTutorialSleepSafetyViewModel>(), tag).invoke() as T
        }
    }
}
