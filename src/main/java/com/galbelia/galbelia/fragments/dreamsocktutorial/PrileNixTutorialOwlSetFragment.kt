/*
 * Shows a screen whose back control and done button forward clicks to a registration view model,
 * and loads the image URL from that view model's UI state into an image view with Glide. The view
 * model is created lazily in the fragment's own store, and its factory fetches it from the
 * fragment's Kodein container. State collection is tied to the view's lifecycle, so image loads
 * happen only while the view is at least started.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.dreamsocktutorial

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.galbelia.galbelia.R
import app.databinding.SuccessBinding as FragmentPrileNixTutorialOwlSetBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.setup2.RegistrationCompleteViewModel

class PrileNixTutorialOwlSetFragment : OwletFragment(R.layout.fragment_dream_sock_tutorial_owl_set) {

    companion object{
        fun createInstance() = PrileNixTutorialOwlSetFragment()
    }

    private val binding by viewBindingFragment(FragmentPrileNixTutorialOwlSetBinding::bind)

    private val viewModel: RegistrationCompleteViewModel by createViewModelLazy(
        RegistrationCompleteViewModel::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = {
            // Resolves the view model through Kodein, without a tag
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The container is reached by treating the fragment itself as DIAware.
                    val direct = (this@PrileNixTutorialOwlSetFragment as DIAware).direct
                    val tag: Any? = null
                    val directDI = direct.directDI
                    @Suppress("UNCHECKED_CAST")
                    val token = typeToken(object : TypeReference<RegistrationCompleteViewModel>() {}.superType)
                        as JVMTypeToken<RegistrationCompleteViewModel>
                    @Suppress("UNCHECKED_CAST")
                    return directDI.Provider(
                        GenericJVMTypeTokenDelegate(token, RegistrationCompleteViewModel::class.java),
                        tag
                    ).invoke() as T
                }
            }
        }
    )

    private fun onPrimaryClick(view: View) = viewModel.onBackClicked()

    private fun onSecondaryClick(view: View) = viewModel.completeRegistration()

    /**
     * A null URL leaves the image view as it was, rather than clearing it.
     */
    private fun loadImage(imageUrl: String?) {
        if (imageUrl != null) {
            Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .into(binding.confettiImage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            upNavigation.setOnClickListener { onPrimaryClick(it) }
            doneButton.setOnClickListener { onSecondaryClick(it) }
        }

        // repeatOnLifecycle cancels collection on STOPPED and restarts it on STARTED, so the
        // latest state is reapplied when the screen returns. The view-lifecycle scope ends
        // collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    loadImage(state.imageUrl)
                }
            }
        }
    }
}
