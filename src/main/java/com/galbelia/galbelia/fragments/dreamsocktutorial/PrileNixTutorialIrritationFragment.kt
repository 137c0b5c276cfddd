/*
 * Shows the irritation tutorial screen. Once the view exists, it binds two instruction sections
 * onto the same root view and rewrites each section's newline-separated text as styled bullet
 * items. It then wires the buttons to SetupNavigationViewModel. The section bindings are created
 * in onViewCreated and cleared in onDestroy. The next button calls onHomeClicked, while up
 * navigation and back press both call onBackPressed.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import app.databinding.IrritationInstructionsBinding
import app.databinding.IrritationInstructionsBinding2
import databinding.FragmentDreamSockTutorialIrritationBinding
import app.setup2.SetupNavigationViewModel
import app.util.ListItem
import app.util.buildStyledText
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixTutorialIrritationFragment: OwletFragment(R.layout.fragment_dream_sock_tutorial_irritation){

    private var sectionOneBinding: IrritationInstructionsBinding? = null

    private var sectionTwoBinding: IrritationInstructionsBinding2? = null

    private val bindingDelegate by viewBindingFragment(FragmentDreamSockTutorialIrritationBinding::bind)

    private val binding: FragmentDreamSockTutorialIrritationBinding get() = bindingDelegate

    private val viewModelDelegate: Lazy<SetupNavigationViewModel> = viewModel()

    private val viewModel: SetupNavigationViewModel by viewModelDelegate

    /**
     * Drops the section bindings so the fragment keeps no references to a destroyed view
     * hierarchy.
     */
    override fun onDestroy() {
        super.onDestroy()
        sectionOneBinding = null
        sectionTwoBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resolves the view binding before the superclass call
        binding

        super.onViewCreated(view, savedInstanceState)
        // Both section bindings bind to the fragment's root view, so they look up their views
        // within the same inflated layout.
        sectionOneBinding = IrritationInstructionsBinding.bind(binding.root)
        sectionTwoBinding = IrritationInstructionsBinding2.bind(binding.root)

        // Each line of the text becomes one bullet, so "A\nB" yields two items. If the bullet view
        // is null, the text is left unchanged.
        sectionOneBinding?.let { binding ->
            binding.bulletPoints?.let{ tv ->
                val list = tv.text.toString().split("\n").map { desc ->
                    ListItem.BulletedItem(desc, textColorRes = R.color.primary_text)
                }
                tv.text = list.buildStyledText(requireContext())
            }
        }

        sectionTwoBinding?.let { binding ->
            binding.irritationInstructionsBulletPoints?.let{ tv ->
                val list = tv.text.toString().split("\n").map { desc ->
                    ListItem.BulletedItem(desc, textColorRes = R.color.primary_text)
                }
                tv.text = list.buildStyledText(requireContext())
            }
        }

        binding.nextButton.setOnClickListener(::onNextClicked)
        binding.upNavigation.setOnClickListener(::onSkipClicked)
    }

    private fun onSkipClicked(view: View) {
        viewModel.onBackPressed()
    }

    private fun onNextClicked(view: View) {
        viewModel.onHomeClicked()
    }

    /**
     * Returns whatever the view model reports, so the view model decides whether the back press is
     * consumed.
     */
    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    companion object Factory2 {
        fun create(): PrileNixTutorialIrritationFragment {
            return PrileNixTutorialIrritationFragment()
        }
    }
}
