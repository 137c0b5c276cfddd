/*
 * Shows an education page whose continue button opens sock details for a sock ID passed in the
 * fragment arguments. Both the up arrow and system back lead to a confirmation dialog, and only a
 * confirmed dialog asks the shared SockNavViewModel to go back. The fragment must be built through
 * newInstance so the ID is present.
 */
package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import app.databinding.NotificationDetailBinding3
import app.setup2.SockNavViewModel
import app.util.showConfirmDialog
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel

class OpportunisticNotificationEducationFragment : OwletFragment(R.layout.opportunistic_notification_education_page) {

    private val binding by viewBindingFragment(NotificationDetailBinding3::bind)
    private val viewModel: SockNavViewModel by viewModel()

    override fun onStart() {
        super.onStart()

        binding.upNavigation.setOnClickListener(this::onBackClicked)
        binding.navBar.setOnClickListener(this::onContinueClicked)
    }

    /**
     * Always returns true after showing the dialog, so leaving happens only when the user
     * confirms.
     */
    override fun onBackPressed2(): Boolean {
        showExitDialog()
        return true
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showExitDialog()
    }

    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // A missing arguments bundle or a missing key both reach the elvis throw, so an instance
        // made without newInstance crashes on continue.
        viewModel.openSockDetails(arguments?.getString(SOCK_ID_KEY) ?: throw IllegalStateException("missing sock ID"))
    }

    private fun showExitDialog() {
        // Cancel has no handler, so dismissing the dialog leaves the user on this page.
        showConfirmDialog(
            text = resources.getString(R.string.would_you_like_to_go_back),
            title = resources.getString(R.string.go_back_opportunistic),
            positiveStringId = R.string.ok,
            negativeStringId = R.string.cancel,
            onPositive = {
                viewModel.onBackPressed()
            }
        )
    }

    companion object {
        private const val SOCK_ID_KEY = "sock-id-key"

        @JvmStatic
        fun newInstance(sockId: String): OpportunisticNotificationEducationFragment =
            OpportunisticNotificationEducationFragment().apply {
                // This is the only place in this code where SOCK_ID_KEY is written, and
                // onContinueClicked reads it back.
                arguments = Bundle().apply {
                    putString(SOCK_ID_KEY, sockId)
                }
            }
    }
}
