/*
 * Lets the user pick a due date and saves a new child monitoree with an automatically chosen
 * default name through ProfileSetupViewModel2. Results arrive on two paths: the view model's
 * UI-state flow (saving, error, finished) and the global store, whose smart-sock migration state
 * is pushed to newState. onStart wires the click listeners, clears write callbacks and subscribes
 * to the store; onStop unsubscribes. onViewCreated collects the UI state only while the view is
 * started. The fields dueDate and lastState carry the picked date and the last migration state
 * handled between these calls.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.AddPictureBinding2 as FragmentChildProfileDueDateBinding
import app.navigation.Destination
import app.network.seconds
import app.setup2.ProfileSetupViewModel2
import app.state.AppReducer
import app.state2.StateSubscriber
import app.state3.AppState2
import app.usermapper.MigrationState
import app.usermapper.SmartSockMigrationState
import app.util.addOnDateClick
import app.util.uniqueChildName as getUniqueChildName
import app.util.showInfoDialog
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import java.util.ArrayList
import java.util.Calendar

class ChildProfileDueDateFragment : OwletFragment(R.layout.fragment_child_profile_due_date), StateSubscriber<AppState2> {
    private val binding: FragmentChildProfileDueDateBinding by viewBindingFragment(FragmentChildProfileDueDateBinding::bind)


    /**
     * Remembers the last migration state acted on, so repeated store updates with the same state
     * do not navigate or show the dialog twice.
     */
    private var lastState: MigrationState? = null



    private val viewModel: ProfileSetupViewModel2 by viewModel()

    /**
     * Starts as the current time converted by `seconds`, so saving without opening the picker uses
     * now.
     */
    private var dueDate: Double = Calendar.getInstance().timeInMillis.seconds // defaults to the current date

private fun onMigrationStateChanged(migrationState: SmartSockMigrationState) {
    // Only react when the migration state has changed
    if (lastState == null || migrationState.migrationState != lastState) {
        // Recorded before acting on the state, so any later store update carrying the same state
        // is ignored.
        lastState = migrationState.migrationState

        when (migrationState.migrationState) {
            is MigrationState.Completed -> {
                GalbeLiaApp.store.dispatch(SmartSockMigrationAction.Unknown)
                // Success - navigate to the next screen
                viewModel.navigateAfterSetup()
            }
            is MigrationState.Failed -> {
                GalbeLiaApp.store.dispatch(SmartSockMigrationAction.Unknown)
                // Error - show dialog and navigate on dismiss
                context?.let {
                    it.showInfoDialog(
                        R.string.temp_cant_link_child_title,
                        R.string.temp_cant_link_child_message,
                        R.string.ok
                    ) {
                        viewModel.navigateAfterSetup()
                    }
                }
            }
            is MigrationState.Stopped -> {
                // Nothing to do
            }
            is MigrationState.Cancelled -> {
                // Nothing to do
            }
            is MigrationState.SockMigrating -> {
                // Nothing to do
            }
            is MigrationState.ChildMigrating -> {
                // Nothing to do
            }
            is MigrationState.Idle -> {
                // Nothing to do
            }
        }
    }
}

    /**
     * handle save button click
     */
    private fun saveChildProfile() {
        // Only the first name and due date are set here; the view model reports the save's
        // progress through the UI-state flow handled in handleUiState.
        val child = Reference.Monitoree.ChildMonitoree()
        child.firstName = generateDefaultName()
        child.dueDate = dueDate
        viewModel.saveMonitoree(child)
    }

    /**
     * Gathers the first names of all existing child monitorees and tries numbered candidates from
     * 1 upward, comparing case-insensitively. For example, if the candidates for 1 and 2 are
     * taken, the one for 3 is returned.
     */
    private fun generateDefaultName(): String {
        val children = ArrayList<String?>()
        for (entry in AppReducer.getChildMonitorees(GalbeLiaApp.store.state.core.monitorees)) {
            val child = entry.value
            children.add(child.firstName)
        }
        var nameNumber = 1
        while (true) {
            val newName: String = requireContext().getUniqueChildName(nameNumber.toString())
            val test =
                children.filter { newName.equals(it, ignoreCase = true)
                }
            if (test.any()) {
                // This name cannot be used.  Test the next one.
            } else {
                // We found a unique name, return it
                return newName
            }
            // overflow
            if (nameNumber == Int.MAX_VALUE) {
                // Once Int.MAX_VALUE is reached, that candidate is returned even if it is already
                // taken, which ends the loop without overflowing.
                return newName
            } else
            {
                nameNumber += 1
            }
        }
    }

    /**
     * handle the case where the child profile is associated with a child who has not been born
     */
    private fun showUnbornChildError() {
        // The born-yet screen is requested first, then the error dialog is shown over it with no
        // dismiss action.
        viewModel.showBornYetScreen()
        // show dialog letting user know there was an error saving the child
        val ctx = requireContext()
        ctx.showInfoDialog(
            R.string.create_child_profile,
            R.string.create_unborn_child_profile_error,
            R.string.ok
        )
    }

    private fun validateDueDate(): Boolean {
        // Clears any earlier error first so it disappears once a date is present; only emptiness
        // is checked, not the date's value.
        binding.dueDateView.textLayout.error = null
        if (binding.dueDateView.editText.text.isEmpty()) {
            binding.dueDateView.textLayout.error = getString(R.string.no_due_date_selected)
            return false
        }
        return true

    }


    // -------------------------------------
    // Handle different UI state
    // - idle       -> nothing
    // - saving     -> shows loading
    // - finished   -> navigates after setup
    // - error      -> shows error to the user
    // -------------------------------------
    private fun handleUiState(uiState: ProfileSetupViewModel2.ProfileSetupState) {
        when (uiState) {
            is ProfileSetupViewModel2.ProfileSetupState.Idle -> {}
            is ProfileSetupViewModel2.ProfileSetupState.Saving -> {
                // The loading screen is shown through the global store rather than inside this
                // fragment.
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.Loading()))
                //Show loading
            }
            is ProfileSetupViewModel2.ProfileSetupState.Error -> showUnbornChildError()
            is ProfileSetupViewModel2.ProfileSetupState.Finished -> viewModel.navigateAfterSetup()
        }
    }

    // -------------------------------------
    // Lifecycle
    // -------------------------------------

    override fun onStart() {
        super.onStart()
        binding.upNavigation.setOnClickListener { onBackClicked(it) }
        binding.next.setOnClickListener { onSaveClicked(it) }
        // Write callbacks are cleared before subscribing, so this screen starts without leftover
        // callbacks.
        GalbeLiaApp.store.dispatch(WriteAction.ClearWriteCallbacks())
        // Pairs with the unsubscribe in onStop; while subscribed, every store update reaches
        // newState.
        GalbeLiaApp.store.subscribe(this)
        setupDatePicker()

    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine belongs to the fragment's scope, but repeatOnLifecycle is tied to the
        // view's lifecycle, so collection restarts each time the view starts and stops when it
        // stops.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect { handleUiState(it) }
            }
        }
        // Hides the cursor in the due date field.
        binding.dueDateView.editText.isCursorVisible = false
    }

    // -------------------------------------
    // Click Actions
    // -------------------------------------
    private fun onBackClicked(view: View) {
        onBackPressed2()
    }

    private fun onSaveClicked(view: View) {
        // The profile is saved only when a due date has been entered; otherwise the field shows an
        // error.
        if (validateDueDate()) {
            saveChildProfile()
        }
    }


    // -------------------------------------
    // UI Updates
    // -------------------------------------
    private fun setupDatePicker() {
        // Registers again with the newly picked value after each selection, so the next
        // registration starts from the latest dueDate.
        binding.dueDateView.editText.addOnDateClick(dueDate) { time ->
            dueDate = time
            setupDatePicker()
        }
    }

    // -------------------------------------
    // OnBackPressedHandler impl
    // -------------------------------------
    override fun onBackPressed2(): Boolean {
        // Going back always returns the user to the default full-screen state and reports true.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    // -------------------------------------
    // StateSubscriber impl
    // -------------------------------------
    override fun newState(state: AppState2) {
        // Pass migration state to update UI
        onMigrationStateChanged(state.sock.smartSockMigrationState)
    }

    companion object {
        /**
         * Lets Java code call newInstance without naming the companion object.
         */
        @JvmStatic
        fun newInstance() = ChildProfileDueDateFragment()
    }
}
