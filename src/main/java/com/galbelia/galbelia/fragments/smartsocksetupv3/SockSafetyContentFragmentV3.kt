/*
 * Shows a safety-guidelines agreement screen that sends user input to a shared consent view model
 * and redraws itself from that model's state stream. Click and toggle listeners are attached in
 * onStart. onViewCreated collects state only while the view is at least started. The checkbox
 * feeds setAgreed, and the agreed flag that comes back enables the bottom bar and picks its
 * colour. The isPrileNix flag picks which agreement text is shown.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.SafetyInfoBinding
import app.setup2.ConsentViewModel
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

class SockSafetyContentFragmentV3 : OwletFragment(R.layout.fragment_sock_safety_content_v3) {

    private val viewModel: ConsentViewModel by viewModel()

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment SockSafetyContentFragmentV3.
         */
        @JvmStatic
        fun newInstance() = SockSafetyContentFragmentV3()
    }

    private val binding by viewBindingFragment(ViewBinder)

    override fun onStart() {
        super.onStart()
        with(binding) {
            // The up-navigation button calls onBackPressed, so it takes the same view-model path
            // as a system back press.
            upNavigation.setOnClickListener(::onContinueClicked)
            agreed.setOnCheckedChangeListener(::onAgreementToggled)
            nextBar.container.setOnClickListener(::onSubmitClicked)
        }
    }

    private fun onContinueClicked(view: View) {
        onBackPressed()
    }

    private fun onAgreementToggled(button: CompoundButton, isChecked: Boolean) {
        viewModel.setAgreed(isChecked)
    }

    private fun onSubmitClicked(view: View) {
        viewModel.onHelpClicked()
    }

    override fun onBackPressed(): Boolean {
        // The returned Boolean comes straight from onContinue in the view model.
        return viewModel.onContinue()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it when the view returns, so state is not drawn while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->

                    val warningText = guidelinesTextRes(state.isPrileNix)
                    val warningColor = agreementColorRes(state.agreed)

                    with(binding) {
                        nextBar.nextText.setText(resources.getString(R.string.done))
                        agreeToWarning.setText(warningText)
                        // The bottom bar stays disabled until state.agreed is true, so its click
                        // listener does not fire before the user agrees.
                        nextBar.container.isEnabled = state.agreed
                        // Colours need a Context, so if the fragment is detached, the colour
                        // update is skipped for this emission.
                        context?.let { ctx ->
                            nextBar.nextText.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    warningColor
                                )
                            )
                            nextBar.nextIcon.setColorFilter(
                                ContextCompat.getColor(
                                    ctx,
                                    warningColor
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    @StringRes
    private fun guidelinesTextRes(isPrileNix: Boolean) = if (isPrileNix)
        R.string.dream_sock_guidelines_agreement
    else
        R.string.sock_guidelines_agreement

    @ColorRes
    private fun agreementColorRes(isAgreed: Boolean) = if (isAgreed)
        R.color.navigation_text_mint
    else
        R.color.primary_text_light


    /**
     * Builds SafetyInfoBinding from the inflated root view for the viewBindingFragment delegate.
     */
    private object ViewBinder : (View) -> SafetyInfoBinding {
        override fun invoke(p1: View) = SafetyInfoBinding.bind(p1)
    }

}
