/*
 * Shows a screen with two buttons, one that opens the Owlet Care app and one that starts the
 * conversion after the user confirms in a dialog. The first button's label depends on whether that
 * app is installed. The dialog's answers and the back press are all passed to the shared
 * ConnectBaseViewModel.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.galbelia.galbelia.R
import app.databinding.UpdateScreenBinding as FragmentPrileNixCareDorneVikRequiredBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.ConnectBaseViewModel
import app.util.isGalbeLiaInstalled as isOwletCareInstalled
import app.util.openGalbeLiaApp as openOwletCareApp
import app.util.showResultDialog

class PrileNixCareConversionRequiredFragment :
    OwletFragment(R.layout.fragment_dream_sock_care_sock_conversion_required) {

    private val binding by viewBindingFragment {
        FragmentPrileNixCareDorneVikRequiredBinding.bind(it)
    }
    private val viewModel: ConnectBaseViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.goToOrOpenCareAppButton.apply {

            // The label is chosen only when the view is created, so installing the app while this
            // screen is open leaves the old text until the view is rebuilt.
            if (context != null && context.isOwletCareInstalled()) {
                setText(R.string.open_care_app)
            } else {
                setText(R.string.go_to_care_app)
            }

            setOnClickListener { openCareApp(this, it) }
        }

        binding.beginUpdateButton.setOnClickListener {
            showConversionDialog(it)
        }
    }

    private fun openCareApp(button: Button, view: View) {
        button.context?.openOwletCareApp()
    }

    /**
     * If the fragment has no context, no dialog appears. Cancel calls openHelpScreen instead of
     * only closing the dialog.
     */
    private fun showConversionDialog(view: View) {
        context?.showResultDialog(
            messageId = R.string.sock_dream_conversion_cant_be_undone,
            titleId = R.string.sock_dream_convert_to_dream_now,
            positiveStringId = R.string.convert_sock,
            negativeStringId = R.string.cancel,
            onNegative = { viewModel.openHelpScreen() },
            onPositive = { viewModel.onConnectClicked() }
        )
    }

    /**
     * The view model's result decides whether the back press counts as handled.
     */
    override fun onBackPressed2(): Boolean {
        return viewModel.navigateToLetsConnect()
    }

    companion object {
        /**
         * Needs no arguments bundle.
         */
        fun newInstance(): PrileNixCareConversionRequiredFragment {
            return PrileNixCareConversionRequiredFragment()
        }
    }
}
