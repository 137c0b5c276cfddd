/*
 * Shows a Wi-Fi check screen whose three buttons forward to WifiSetupViewModel actions and whose
 * image follows the ViewModel's state. Clicks go out to the ViewModel, and state flows back into
 * renderState, which only loads the image URL with Glide. The permission button calls the
 * ViewModel only after the activity reports the request as granted.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.WifiToggleBinding
import app.setup2.WifiSetupViewModel
import app.util.mainActivity
import app.util.requestPermissions
import com.bumptech.glide.Glide
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixTutorialWifiCheckFragment : OwletFragment(
    R.layout.fragment_dream_sock_setup_wifi_check
) {
    private val binding by viewBindingFragment(WifiToggleBinding::bind)
    private val viewModel: WifiSetupViewModel by viewModel()

    companion object FragmentFactory {
        fun newInstance(): PrileNixTutorialWifiCheckFragment {
            return PrileNixTutorialWifiCheckFragment()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.upNavigation.setOnClickListener(::onRetryClick)
        binding.wifiOnButton.setOnClickListener(::onContinueClick)
        binding.wifiOffButton.setOnClickListener(::onPermissionClick)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it falls
            // below, so renderState never touches the binding while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::renderState)
            }
        }
    }
    private fun onRetryClick(view: View) {
        viewModel.onCancelClicked()
    }
    private fun onContinueClick(view: View) {
        viewModel.onDoneClicked()
    }
    private fun onPermissionClick(view: View) {
        // A denied request leaves the ViewModel untouched, so the screen stays as it was.
        mainActivity().requestPermissions(64) { granted ->
            if (granted) viewModel.onRetryClicked()
        }
    }
    private fun renderState(uiState: WifiSetupViewModel.UiState) {
        // A null imageUrl skips loading, so the image view keeps whatever it last showed.
        if (uiState.imageUrl!=null) {
            // Scoping Glide to this fragment ties the load to its lifecycle, so a pending load
            // ends with the fragment.
            Glide.with(this@PrileNixTutorialWifiCheckFragment)
                .load(uiState.imageUrl)
                .centerCrop()
                .into(binding.image)
        }
    }
}
