/*
 * Shows the screen for when the device can't be found. The exit and retry buttons both route into
 * onBackPressed, so they act the same as the system back action. Every one of these paths ends in
 * InfoViewModel.onDoneClicked, whose Boolean is returned.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.view.View
import app.databinding.CantFindDeviceBinding
import app.setup2.InfoViewModel
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel

class SockSetupCantFindDeviceFragment : OwletFragment(R.layout.fragment_cant_find_device) {

    private val viewModel: InfoViewModel by viewModel()

    private val binding by viewBindingFragment(CantFindDeviceBinder)

    companion object {
        @JvmStatic
        fun create() = SockSetupCantFindDeviceFragment()
    }

    override fun onStart() {
        super.onStart()
        // Each handler ignores which view was clicked.
        binding.exit.button.setOnClickListener { onHelpClicked(it) }
        binding.retryButton.setOnClickListener { onDoneClicked(it) }
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

    private fun onDoneClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }


    /**
     * Returns the view model's result as this fragment's back-press result.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onDoneClicked()
    }

    private object CantFindDeviceBinder : (View) -> CantFindDeviceBinding {
        override fun invoke(p1: View): CantFindDeviceBinding = CantFindDeviceBinding.bind(p1)
    }
}
