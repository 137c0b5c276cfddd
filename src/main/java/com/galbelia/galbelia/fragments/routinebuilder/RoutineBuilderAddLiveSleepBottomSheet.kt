/*
 * A bottom sheet that offers two choices, starting a live sleep session or going to manual sleep
 * entry, and sends each choice as a navigation action through the app-wide dispatcher. A
 * sleep-events view model from the DI container streams state. While the view is at least started,
 * each events update rebinds the play button either to start a session or to show an "already in
 * progress" snackbar. An Idle state closes the sheet, and any dismissal dispatches a
 * routine-builder dismiss. The view binding exists only between onCreateView and onDestroyView.
 */
package com.galbelia.galbelia.fragments.routinebuilder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import app.databinding.AddLiveSleepBinding
import app.setup2.SleepEventsViewModel
import app.state3.AppState2 as AppState
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider
import org.kodein.di.android.x.closestDI

class RoutineBuilderAddLiveSleepBottomSheet : BottomSheetDialogFragment(),
    DIAware {

    companion object {
        @JvmStatic
        fun newInstance(selectedBabyId: String): RoutineBuilderAddLiveSleepBottomSheet {
            val routineBuilderBottomSheet = RoutineBuilderAddLiveSleepBottomSheet()
            val arguments = Bundle()
            arguments.putString("selected_baby_id", selectedBabyId)
            routineBuilderBottomSheet.arguments = arguments
            return routineBuilderBottomSheet
        }
    }

    override val di by closestDI()
    private val viewModel: SleepEventsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            /**
             * Ignores modelClass and always builds a SleepEventsViewModel from DI. The
             * fragment-scoped store keeps that instance across configuration changes.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return direct.provider<SleepEventsViewModel>(null)() as T
            }
        }
    }
    private var binding: AddLiveSleepBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val addLiveSleepBinding get() = binding!!

    private fun bindClickListeners() {
        // The play button starts with the start handler, so it works before the first state
        // arrives.
        bindStartClick()

        addLiveSleepBinding.addManualSleepButton.setOnClickListener {
            onAddManualSleepClick(it)
        }
    }

    private fun onAddManualSleepClick(view: View) {
        GalbeLiaApp.dispatcher.dispatch(NavigationAction.AddManualSleep)
        // dismiss() also runs onDismiss, so AddManualSleep is followed by DismissRoutineBuilder.
        this.dismiss()
    }

    private fun onSleepInProgressClick(view: View) {
        Snackbar.make(
            addLiveSleepBinding.root.rootView,
            getString(R.string.sleep_session_already_in_progress),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddLiveSleepBinding.inflate(inflater, container, false)
        return addLiveSleepBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including those from the Idle state, the manual-sleep button,
        // back presses or outside taps.
        GalbeLiaApp.dispatcher.dispatch(NavigationAction.DismissRoutineBuilder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        viewModel.onPause()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // the button is rebound from the latest state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { viewState ->
                    when (viewState) {
                        is SleepEventsViewModel.ViewState.EventsDataState -> {
                            // Live sleep may only be started when no event belongs to the current monitoree
                            val isNotMySleepEvent = viewState.getTodaysEventsDataState.eventsList.none {
                                // The selected monitoree id is read on each check. The cast throws
                                // if the dispatcher state is not AppState2. Example: event profile
                                // ids [a, b] with b selected give none = false, which binds
                                // in-progress. An empty list gives none = true, which binds start.
                                val profileId =
                                    (GalbeLiaApp.dispatcher.stateFlow.value as AppState).app.navigationState.selectedMonitoree?.id
                                it.profileId == profileId
                            }
                            if (isNotMySleepEvent) {
                                bindStartClick()
                            } else {
                                bindInProgressClick()
                            }
                        }
                        else -> {
                        }
                    }

                    // Checked after the events branch. dismiss() then dispatches
                    // DismissRoutineBuilder through onDismiss.
                    if (viewState is SleepEventsViewModel.ViewState.Idle) {
                        dismiss()
                    }
                }
            }
        }
    }

    private fun bindInProgressClick() {
        addLiveSleepBinding.playImageButton.setOnClickListener {
            onSleepInProgressClick(it)
        }
    }

    private fun bindStartClick() {
        addLiveSleepBinding.playImageButton.setOnClickListener {
            onStartLiveSleepClick(it)
        }
    }

    private fun onStartLiveSleepClick(view: View) {
        // The sheet stays open after this dispatch. It closes on an Idle state or when the user
        // dismisses it.
        GalbeLiaApp.dispatcher.dispatch(NavigationAction.StartLiveSleep)
    }
}
