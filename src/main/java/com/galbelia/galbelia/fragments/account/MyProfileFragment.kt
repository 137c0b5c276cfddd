/*
 * Shows and edits the user's profile, driven by ProfileViewModel's state flow. Clicks are
 * forwarded to the view model, which replies with new states that renderState turns into field
 * values, dialogs or closing the screen. The birthday sits in a local field between the date
 * picker and the save. Back gathers every input into one UserInputs to save. Logging out and
 * deleting the account both pass through a confirm dialog before the view model signs out.
 */
package com.galbelia.galbelia.fragments.account

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.AccountSettingsBinding
import app.navigation.Destination
import app.setup2.ProfileViewModel
import app.setup2.ProfileViewModel.ProfileState
import app.util.showConfirmDialog
import app.util.showInfoDialog
import app.util.showDatePicker
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/** The account tab's "my profile" screen: edit name, phone and birthday, log out, delete the account. */
class MyProfileFragment : OwletFragment(R.layout.account_settings) {
    private val binding by viewBindingFragment(AccountSettingsBinding::bind)
    private val viewModel: ProfileViewModel by viewModel()
    /**
     * Birthday in seconds since the epoch, as formatDate reads it; null means none is set. Each
     * Content state overwrites it, so an unsaved pick is lost if the view model emits Content
     * again.
     */
    private var birthdate: Long? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            upNavigation.setOnClickListener { onBackPressed2() }
            logout.setOnClickListener { viewModel.showLogoutPrompt() }
            deleteAccount.setOnClickListener {
                requireContext().showConfirmDialog(getString(R.string.delete), getString(R.string.delete_account_message), onPositive = { viewModel.signOutRemotely() })
            }
            // With no birthday set, the picker starts from 0.0. A picked value is stored in
            // birthdate and reaches the view model only when back is pressed.
            birthday.setOnClickListener { birthday.showDatePicker(birthdate?.toDouble() ?: 0.0) { birthdate = it.toLong() } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and begins again on each
            // return to that state, so rendering stops while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::renderState)
            }
        }
        viewModel.refreshProfile()
    }

    private fun renderState(state: ProfileState) {
        binding.progressLayout.root.visibility =
            if (state is ProfileState.Loading || state is ProfileState.Reloading || state is ProfileState.Busy) View.VISIBLE else View.GONE
        when (state) {
            is ProfileState.Content -> with(binding) {
                email.text = state.email
                firstName.setText(state.userInputs.firstName)
                lastName.setText(state.userInputs.lastName)
                phoneInputView.setPhoneNumber(state.userInputs.phone)
                birthdate = state.userInputs.birthdate
                birthday.text = birthdate?.let { formatDate(it) } ?: ""
            }
            is ProfileState.Logout -> requireContext().showConfirmDialog(
                getString(state.titleResource), state.subTitleResource?.let { getString(it) },
                onPositive = { viewModel.signOutLocally() })
            ProfileState.Saved -> close()
            ProfileState.UpdateFailed, ProfileState.SignOutFailed -> {
                requireContext().showInfoDialog(R.string.save_account_unable, null, R.string.ok)
                viewModel.ensureLoaded()
            }
            else -> Unit
        }
    }

    /** Back saves what was typed; the screen closes once the save is done, or at once when nothing changed. */
    override fun onBackPressed2(): Boolean {
        with(binding) {
            viewModel.setUserInputs(
                ProfileViewModel.UserInputs(firstName.text.toString(), lastName.text.toString(), phoneInputView.fullNumber, birthdate)
            )
        }
        // When a save starts, the screen stays open until renderState receives Saved. True is
        // returned in both cases.
        if (!viewModel.saveUserInputs()) close()
        return true
    }

    private fun close() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    private fun formatDate(seconds: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(seconds * 1000))

    companion object Factory {
        fun newInstance() = MyProfileFragment()
    }
}
