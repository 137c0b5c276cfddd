/*
 * Shows a medical device information screen whose content comes entirely from the view model's UI
 * state. Once the view exists, the fragment collects that state while the view lifecycle is at
 * least STARTED, and renderState rebinds the support link, version text, build date and UDI text
 * on each emission. Both the up button and the system back press close the page through the same
 * viewModel.hideInfo call.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.RegulatoryInfoBinding as MedicalDeviceInformationFragmentBinding
import app.setup2.AppInfoViewModel as MedicalDeviceInformationViewModel
import app.util.openUrl
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class MedicalDeviceInformationFragment : OwletFragment(R.layout.medical_device_information_fragment) {
    private val binding by viewBindingFragment(MedicalDeviceInformationFragmentBinding::bind)

    private val viewModel: MedicalDeviceInformationViewModel by viewModel()

    private fun renderState(uiState: MedicalDeviceInformationViewModel.UiState) {
        with(binding) {
            // The listener is replaced on every emission, so a click opens the support link from
            // the most recent state. If the fragment is detached, context is null and the click
            // does nothing.
            supportPageLink.setOnClickListener {
                context?.let { it1 ->
                    openUrl(
                        it1,
                        uiState.supportLink
                    )
                }
            }
            upNavigation.setOnClickListener {
                viewModel.hideInfo()
            }
            // The format resource receives versionName first and versionCode second. For example,
            // name "2.1" and code 40 fill its two placeholders in that order.
            buildVersion.text = getString(
                uiState.appVersionStringFormatterResource,
                uiState.versionName,
                uiState.versionCode
            )
            compilationDate.text = uiState.buildDate
            udiDetailsAndAppVersion.text =
                getString(uiState.udiStringResource, uiState.versionName)
        }
    }

    /**
     * System back behaves the same as the up arrow: the view model hides the info page.
     */
    override fun onBackPressed2() = viewModel.hideInfo()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // the screen is re-rendered from the latest state after coming back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { uiState ->
                    renderState(uiState)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MedicalDeviceInformationFragment {
            val fragment = MedicalDeviceInformationFragment()
            // The arguments bundle stays empty because this fragment reads nothing from it.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
