/*
 * Shows a device-choice screen whose look follows a shared view model. Once the view exists, a
 * coroutine collects the model's UI state while the view is at least started and recolors the
 * title when a tutorial flag is set. Each start wires the up button and hides the socks row and
 * divider for one app mode. Back presses and the up button both go to the model's onBackConsumed.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.AddDeviceBinding as FragmentWhatDeviceDoIHaveBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.SetupViewModel2 as WhichDeviceDoYouHaveViewModel

class WhatDeviceDoIHaveFragment : OwletFragment(R.layout.fragment_what_device_do_i_have)
{
    private val viewModel by viewModel<WhichDeviceDoYouHaveViewModel>()
    private val binding by viewBindingFragment<FragmentWhatDeviceDoIHaveBinding>(FragmentWhatDeviceDoIHaveBinding::bind)


    private fun renderState(uiState: WhichDeviceDoYouHaveViewModel.UiState)
    {
        // Only the enabled case sets a color, so a later state with the flag off keeps whatever
        // color was last applied.
        if (uiState.dreamTutorialExperienceEnabled)
        {
            val nightModeTextColor = resources.getColor(R.color.primary_text,null)
            binding.addPictureTitle.setTextColor(nightModeTextColor)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WhatDeviceDoIHaveFragment {
            return WhatDeviceDoIHaveFragment()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // stopped views are not rendered.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    renderState(uiState)
                }
            }
        }
    }

    override fun onBackPressed2(): Boolean {
        // The model's boolean tells the caller whether the back press was handled.
        return viewModel.onBackConsumed()
    }



    override fun onStart() {
        super.onStart()
        // Set on each start, so this replaces any earlier listener rather than adding one.
        binding.upNavigation.setOnClickListener{
            onContinueClicked(it)
        }
        // These views are never made visible again here, so they stay hidden once the flag was
        // true.
        if(viewModel.isDreamApp){
            binding.divider.visibility=View.GONE
            binding.socksRow.visibility=View.GONE
        }
    }

    private fun onContinueClicked(view: View) {
        // The handled flag is dropped here, unlike in onBackPressed2.
        viewModel.onBackConsumed()
    }
}
