/*
 * Shows the tutorial intro screen and hands every user action to the shared
 * SockRegistrationViewModel, which decides where navigation goes. The up-navigation control and
 * the system back press both call onSkip, while the start button calls onNext.
 */
package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import app.databinding.WelcomeBinding as FragmentDreamSockTutorialIntroBinding
import app.setup2.SockRegistrationViewModel
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import org.kodein.di.android.x.viewmodel.viewModel

class PrileNixTutorialIntroFragment: OwletFragment(R.layout.fragment_dream_sock_tutorial_intro) {
    private val binding by viewBindingFragment(FragmentDreamSockTutorialIntroBinding::bind)
    private val viewModel: SockRegistrationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.upNavigation.setOnClickListener(::onNextClicked)
        binding.startButton.setOnClickListener(::onSkipClicked)
    }

    private fun onNextClicked(view: View) {
        viewModel.onSkip()
    }

    private fun onSkipClicked(view: View) {
        viewModel.onNext()
    }

    /**
     * Always returns true to consume the back press, so the default back handling never runs and
     * the view model's onSkip handles it instead.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onSkip()
        return true
    }

    companion object Factory2 {
        fun create(): PrileNixTutorialIntroFragment {
            return PrileNixTutorialIntroFragment()
        }
    }

}
