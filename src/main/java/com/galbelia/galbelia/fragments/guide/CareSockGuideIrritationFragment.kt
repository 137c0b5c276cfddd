/*
 * Shows the care-sock irritation guidance screen and lets the user dismiss it. When the view is
 * created, the fragment binds two instruction views from its own root. It turns the
 * newline-separated text of each into bulleted, styled text. The up-navigation tap and the back
 * press both call the same DismissViewModel dismiss handler. The two extra bindings are nullable
 * fields: they are set in onViewCreated and cleared in onDestroy.
 */
package com.galbelia.galbelia.fragments.guide

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R
import app.databinding.UpNavigationBinding as FragmentCareSockGuideIrritationBinding
import app.databinding.IrritationInstructionsBinding
import app.databinding.IrritationInstructionsBinding2
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel
import app.setup2.DismissViewModel
import app.util.ListItem
import app.util.buildStyledText

class CareSockGuideIrritationFragment : OwletFragment(R.layout.fragment_care_sock_guide_irritation) {

    /**
     * Builds a new fragment with no arguments.
     */
    companion object Factory {
        fun createInstance() = CareSockGuideIrritationFragment()
    }

    private val binding by viewBindingFragment(FragmentCareSockGuideIrritationBinding::bind)
    private val viewModel by viewModel<DismissViewModel>()

    /**
     * Stays null until onViewCreated assigns it, so every use below goes through safe calls.
     */
    private var textBinding: IrritationInstructionsBinding? = null
    private var secondaryTextBinding: IrritationInstructionsBinding2? = null

    override fun onDestroy() {
        super.onDestroy()

        textBinding = null
        secondaryTextBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the delegated binding once, so the lines below share one reference.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        // Both bindings look up their views inside the same root view as the main binding.
        textBinding = IrritationInstructionsBinding.bind(binding.root)
        secondaryTextBinding = IrritationInstructionsBinding2.bind(binding.root)

        // Each line of the text is shown as a bulleted item
        textBinding?.bulletPoints?.text = textBinding?.bulletPoints?.text.toString()
            .split("\n").map { bullet ->
                ListItem.BulletedItem(bulletedCharSequence = bullet, textColorRes = R.color.primary_text)
            }.let { listItems -> listItems.buildStyledText(requireContext()) }

        // Uses the same transform as above. For example, "A\nB" becomes two bulleted items, "A"
        // and "B". A trailing newline produces an empty last item.
        secondaryTextBinding?.irritationInstructionsBulletPoints?.text =
            secondaryTextBinding?.irritationInstructionsBulletPoints?.text.toString()
                .split("\n").map { bullet ->
                    ListItem.BulletedItem(bulletedCharSequence = bullet, textColorRes = R.color.primary_text)
                }.let { listItems -> listItems.buildStyledText(requireContext()) }

        binding.upNavigation.setOnClickListener(::onContinueClicked)
    }

    /**
     * The clicked view is ignored. This handler and onBackPressed both call onDismissClicked.
     */
    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onDismissClicked()
    }

    override fun onBackPressed(): Boolean {
        viewModel.onDismissClicked()
        // Returns true after dismissing, which reports the back press as handled.
        return true
    }
}
