/*
 * Collects a first name, last name, phone number and birthday, and hands them to the profile view
 * model to save. Submit checks only the first name and the phone number. The birthday is sent as
 * the value that its date click handler last delivered. The view model's state flow drives the
 * screen: saving shows a progress overlay, idle and saved hide it, and an error is cleared and
 * then shown in a dialog. Back is passed to the view model's navigateToLogin.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.ProfileSetupViewModel as HooAreYouViewModel
import kotlinx.coroutines.launch
import app.network.exhaustive
import org.kodein.di.android.x.closestDI
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.addOnDateClick
import app.util.showInfoDialog
import app.util.validateName

class HooAreYouFragment: OwletFragment(R.layout.fragment_hoo_are_you) {

    companion object {
        fun newInstance(): HooAreYouFragment { return HooAreYouFragment() }
    }

    /**
     * The view model below is resolved from this DI container, found through the nearest enclosing
     * DI scope.
     */
    override val di by closestDI()
    private val viewModel : HooAreYouViewModel by viewModel()
    private val binding by viewBindingFragment(HooAreYouBinder)

    /**
     * Null until a birthday is picked, and passed to saveUser as it is, so an unpicked birthday is
     * sent as null.
     */
    private var selectedValue: Double? = null

    private fun isFormValid(): Boolean {
        // The view check comes first, so the binding is read only while a view exists; if there is
        // none, && skips the rest.
        return view != null && (with(binding) {
            firstName.validateName() && phoneInputView.isValid()
         })
    }

    private fun onSubmitClick(view: View) {
        if (isFormValid()) {
            submit()
        }
    }

    private fun renderState(state: HooAreYouViewModel.ProfileSetupState) {
        exhaustive(when (state) {
            HooAreYouViewModel.ProfileSetupState.Idle -> {
                showProgress(false)
            }
            HooAreYouViewModel.ProfileSetupState.Saving -> {
                showProgress(true)
            }
            is HooAreYouViewModel.ProfileSetupState.SaveError -> {
                // The progress overlay is left alone here, so it keeps whatever state the Saving
                // branch left it in.
                viewModel.resetError()
                requireContext().showInfoDialog(
                    titleId = R.string.save_account,
                    messageId = state.errorText,
                    positiveStringId = R.string.ok
                )
            }
            HooAreYouViewModel.ProfileSetupState.Saved -> {
                showProgress(false)
            }
        })
    }

    private fun submit() {
        with(binding) {
            viewModel.saveUser(
                firstName.text,
                lastName.text,
                phoneInputView.fullNumber,
                selectedValue
            )
        }
    }

    private fun showProgress(isBusy: Boolean) {
        with(binding) {
            progressLayout.root.visibility = if (isBusy) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.next.button.setOnClickListener { onSubmitClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }

        binding.birthday.editText.addOnDateClick {
            selectedValue = it
        }

        // Collects only while the view is at least STARTED. Collection is cancelled on stop and
        // begins again on return.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    renderState(it)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        return viewModel.navigateToLogin()
    }

}
