/*
 * Drives the wellness-alert setup screen from a view-model state flow. On view creation it starts
 * enabling for the sock id in its arguments, then renders each emitted state by changing which
 * view-flipper child is shown. Button clicks go to the view model's preview, confirm and skip
 * actions. Both the up button and the back press open a confirmation dialog whose positive choice
 * skips. States are collected only while the view is at least started.
 */
package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.R
import app.databinding.ViewFlipperLayoutBinding as FragmentWellnessAlertTestBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.WellnessAlertViewModel as WellnessAlertPreviewViewModel
import app.network.exhaustive
import app.network.toBulletList
import app.glide.ImageLoader
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.showConfirmDialog
import app.util.showOnlyChild

class WellnessAlertTestFragment : OwletFragment(R.layout.fragment_wellness_alert_test) {

    private val binding by viewBindingFragment(FragmentWellnessAlertTestBinding::bind)

    private val viewModel: WellnessAlertPreviewViewModel by viewModel()

    private fun renderUiState(uiState: WellnessAlertPreviewViewModel.ViewState) {

        when (uiState) {
            is WellnessAlertPreviewViewModel.ViewState.InitialState -> Unit
            is WellnessAlertPreviewViewModel.ViewState.Content -> {
                // Texts, enabled flags and the image are all set before the flipper switches to
                // contentLayout.
                binding.apply {
                    contentTitle.setText(uiState.titleStringId)
                    practiceAlarmButton.setText(uiState.previewButtonStringId)
                    practiceAlarmButton.isEnabled = uiState.isPreviewButtonEnabled
                    enableHealthNotificationButton.setText(uiState.enableButtonStringId)
                    enableHealthNotificationButton.isEnabled = uiState.isEnableButtonEnabled
                    showSnoozeImage(uiState.imageResId)
                    binding.viewFlipper.showOnlyChild(contentLayout)
                }
            }
            is WellnessAlertPreviewViewModel.ViewState.BusyEnabling -> {
                // The avatar is circle-cropped, and the placeholder drawable shows until the
                // avatarUri load finishes.
                ImageLoader.with(this@WellnessAlertTestFragment)
                        .load(uiState.avatarUri)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)
                        .into(binding.avatarLayout.monitoreeAvatar)

                binding.viewFlipper.showOnlyChild(binding.busyLayout)
            }
            is WellnessAlertPreviewViewModel.ViewState.IdleState -> {
                binding.viewFlipper.showOnlyChild(binding.errorLayout)
            }
            is WellnessAlertPreviewViewModel.ViewState.Completed -> {
                // Completed shows its message, then calls skip, the same action as the back
                // dialog's positive button.
                Snackbar.make(binding.contentLayout, uiState.stringId, Snackbar.LENGTH_LONG).show()
                viewModel.skip()
            }
        }.exhaustive
    }

    /**
     * Loads a drawable resource id rather than a URL; the static snooze drawable shows until it
     * loads.
     */
    private fun showSnoozeImage(resId: Int) {
        Glide.with(this)
                .load(resId)
                .placeholder(R.drawable.wellness_alert_snooze_static)
                .centerCrop()
                .into(binding.contentImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id is only put there by newInstance under SOCK_ID_KEY, so the fragment must be built
        // through newInstance.
        val sockId: String? = arguments?.getString(SOCK_ID_KEY)

        if (sockId == null) {
            throw IllegalArgumentException("sock DSN not in arguments")
        } else {
            // This runs on every onViewCreated, so enable is called again each time the view is
            // recreated.
            viewModel.enable(sockId)
        }
        binding.apply {
            // The suggestions string becomes a bullet list indented by the padding_small dimension
            // in pixels.
            errorSuggestions.text = getString(R.string.wellness_alert_error_suggestions)
                    .toBulletList(
                            resources.getDimensionPixelSize(R.dimen.padding_small))

            upNavigation.setOnClickListener { showBackDialog() }
            practiceAlarmButton.setOnClickListener { viewModel.preview() }
            enableHealthNotificationButton.setOnClickListener { viewModel.confirm() }
            // Retry from the error layout sends the same confirm call as the enable button.
            tryAgainButton.setOnClickListener { viewModel.confirm() }
            cancelButton.setOnClickListener { showBackDialog() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts a
            // new collect on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect { uiState ->
                    renderUiState(uiState)
                }
            }
        }
    }

    /**
     * Returning true consumes the back press, so navigation happens only through the dialog's
     * positive choice.
     */
    override fun onBackPressed2(): Boolean {
        showBackDialog()
        return true
    }

    private fun showBackDialog() {
        val msg = getString(R.string.wellness_alert_back_dialog_message)

        // Only the positive button has an action wired here: it calls viewModel.skip.
        showConfirmDialog(
                "",
                msg,
                positiveStringId = R.string.wellness_alert_back_dialog_ok,
                negativeStringId = R.string.wellness_alert_back_dialog_cancel,
                onPositive = { viewModel.skip() })
    }

    companion object {

        /**
         * This key links the argument written by newInstance to the one read in onViewCreated.
         */
        private const val SOCK_ID_KEY = "sock-id-key"

        fun newInstance(sockId: String) = WellnessAlertTestFragment().also {
            it.arguments = Bundle().apply { putString(SOCK_ID_KEY, sockId) }
        }
    }
}
