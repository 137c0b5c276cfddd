/*
 * Shows one intro page of a setup flow by drawing each UI state from the view model: texts plus an
 * optional Glide-loaded image. onViewCreated wires both buttons and starts collecting state before
 * asking the view model to load authentication. Every navigation action, system back included,
 * goes to the view model.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.OnboardingPageBinding as FragmentPrileNixSetupIntroBinding
import app.setup2.PrileNixSetupIntroViewModel
import app.state2.Store
import app.state3.AppState2
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance

class PrileNixSetupIntroFragment : OwletFragment(R.layout.fragment_dream_sock_setup_intro) {
    companion object {
        fun newInstance(): PrileNixSetupIntroFragment {
            return PrileNixSetupIntroFragment()
        }
    }

    private val store: Store<AppState2> by instance()

    private val viewModel: PrileNixSetupIntroViewModel by viewModel()

    private val binding by viewBindingFragment(FragmentPrileNixSetupIntroBinding::bind)

    /**
     * Runs for every emitted state, and each text is set from a resource id.
     */
    private fun renderUiState(uiState: PrileNixSetupIntroViewModel.UiState) = with(binding) {
        heading.setText(uiState.headingStringId)
        description.setText(uiState.descriptionResId)

        nextButton.setText(uiState.nextButtonStringId)

        // Clears the old picture first, so a state without imageUrl leaves the view empty.
        image.setImageResource(0)

        if (uiState.imageUrl != null) {
            // The request is tied to this fragment's lifecycle.
            Glide.with(this@PrileNixSetupIntroFragment)
                .load(uiState.imageUrl)
                .centerCrop()
                .listener(GifLoopListener(uiState))
                .into(image)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            upNavigation.setOnClickListener(::onFirstButtonClick)
            nextButton.setOnClickListener(::onSecondButtonClick)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the latest state is drawn
            // again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderUiState)
            }
        }

        viewModel.loadAuthentication()
    }

    /**
     * Makes animated GIFs play once when the state says they should not repeat, and leaves other
     * drawables as they are.
     */
    private class GifLoopListener(
        private val uiState: PrileNixSetupIntroViewModel.UiState
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            if (resource is GifDrawable) {
                if (!uiState.isGifRepeating) {
                    resource.setLoopCount(1)
                }
            }
            // Returning false lets Glide still place the drawable into the view.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning true marks the failure as handled, so Glide skips the target's own failure
            // handling and the view stays cleared.
            return true
        }
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.goBack()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.goNext()
    }

    /**
     * Reports the back press as consumed.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.goBack()
        return true
    }
}
