/*
 * Shows a medical alert card for one alert type, baby and sock, driven by a view model. The
 * factory packs the alert type, baby ID and sock DSN into the fragment arguments, and
 * onViewCreated reads them back. It then collects the view model's alert state while the view is
 * at least STARTED and asks the view model to show the alert. Each Content state fills in the
 * title, instructions, colors, paragraphs, header icon and avatar, while the empty state leaves
 * the views as they are. Back presses go to the view model's first button handler and the dismiss
 * button goes to its second.
 */
package com.galbelia.galbelia.fragments.notifications

import alerts.AlertType
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.request.RequestOptions
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.NotificationCardBinding3 as FragmentMedicalAlertLayoutBinding
import app.glide.ImageLoader
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.network.toBulletList
import app.setup2.AlertViewModel as MedicalAlertViewModel

class MedicalAlertFragment : OwletFragment(R.layout.fragment_medical_alert_layout) {
    private val binding: FragmentMedicalAlertLayoutBinding by viewBindingFragment(
        FragmentMedicalAlertLayoutBinding::bind
    )

    private val viewModel: MedicalAlertViewModel by viewModel()

    companion object {
        // babyId and sockDsn are nullable here, but onViewCreated throws IllegalArgumentException
        // when either is missing, so callers must pass non-null values.
        fun newInstance(type: AlertType, babyId: String?, sockDsn: String?) = MedicalAlertFragment().apply {
            arguments = Bundle().also {
                it.putSerializable("alert_type", type)
                it.putString("baby_id", babyId)
                it.putString("sock_dsn", sockDsn)
            }
        }
    }

    /**
     * Returning true consumes the back press and treats it as the alert's first button.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.onAlertButtonOneClicked()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle and restarts each time the view comes back to
        // STARTED, so rendering only runs while the binding's views exist.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.alertState.collect { state ->
                    renderUiState(state)
                }
            }
        }

        val type = arguments?.getSerializable("alert_type") as? AlertType
            ?: throw IllegalArgumentException("missing alert type")
        val dsn = arguments?.getString("sock_dsn") ?: throw IllegalArgumentException("missing DSN")
        val babyId = arguments?.getString("baby_id") ?: throw IllegalArgumentException("missing baby ID")

        viewModel.showAlert(type, dsn, babyId)

        binding.dismissButton.setOnClickListener {
            viewModel.onAlertButtonTwoClicked()
        }
    }

    private fun renderUiState(state: MedicalAlertViewModel.AlertState) {
        when (state) {
            is MedicalAlertViewModel.AlertState.EmptyAlertState -> { }
            is MedicalAlertViewModel.AlertState.Content -> {
                // Falls back to the generic baby string when the state has no name, and this same
                // name fills the instructions placeholder and every bulleted paragraph.
                val babyName = state.babyName ?: getString(R.string.baby)

                binding.title.setText(state.title)
                binding.instructions.setText(getString(state.instructions, babyName))

                applyAlertColors(state.primaryColorId, state.border)
                setParagraphs(state.paragraphs, babyName)
                setHeaderIcon(state.headerIcon)
                loadBabyAvatar(state.babyAvatar)
            }
        }
    }

    private fun applyAlertColors(primaryColorId: Int, border: NotificationAnimatedBackgroundLayout.NotificationBorderType) {
        val color = ContextCompat.getColor(requireContext(), primaryColorId)
        binding.title.setTextColor(color)
        // The dismiss button is tinted with the same color as the title.
        binding.dismissButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.background.setBorderValues(border)
    }

    private fun loadBabyAvatar(babyAvatar: MedicalAlertViewModel.BabyAvatar?) {
        // Hides the avatar view when there is no avatar, but the load is still issued, with a null
        // URL.
        binding.avatarImage.isVisible = babyAvatar != null
        ImageLoader.with(this)
            .load(babyAvatar?.photoUrl)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)
            .into(binding.avatarImage)
    }

    private fun setParagraphs(paragraphs: List<MedicalAlertViewModel.AlertParagraph>, babyName: String) {
        // Normal paragraphs resolve their own string resource, while bulleted ones are formatted
        // with the baby name and indented by padding_small pixels through toBulletList.
        val paragraphTextEntries = paragraphs.map { paragraph ->
            when (paragraph) {
                is MedicalAlertViewModel.AlertParagraph.Normal -> paragraph.stringResource.resolve(resources)
                is MedicalAlertViewModel.AlertParagraph.Bulleted -> {
                    getString(paragraph.stringResId, babyName).toBulletList(resources.getDimensionPixelSize(R.dimen.padding_small))
                }
            }
        }.toTypedArray()
        // concat keeps each entry's spans and adds no separator, so any spacing between paragraphs
        // must come from the entries themselves.
        binding.detailedSteps.text = TextUtils.concat(*paragraphTextEntries)
    }

    private fun setHeaderIcon(headerIcon: Int?) {
        binding.iconImage.isVisible = headerIcon != null
        // Resource 0 clears the image when there is no icon.
        binding.iconImage.setImageResource(headerIcon ?: 0)
    }
}
