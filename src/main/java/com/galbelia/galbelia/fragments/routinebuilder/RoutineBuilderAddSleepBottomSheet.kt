/*
 * Collects a sleep session's start date and time, end date and time and an optional note in a
 * bottom sheet, then asks a SleepEventsViewModel to save it. Each picker opens a dialog that
 * clears visible errors and stores the chosen value back in that picker view. Save checks the
 * start fields, then the end fields, then builds calendars and checks the range; only then does it
 * reduce the view model state to AddManualEvent. A collector started in onViewCreated reacts to
 * the results, dismissing on success or showing a snackbar on failure. The binding exists only
 * between onCreateView and onDestroyView, and every dismissal dispatches DismissRoutineBuilder to
 * the app store.
 */
package com.galbelia.galbelia.fragments.routinebuilder

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.RoutineFailurePoint
import app.analytics.SleepAnalytics
import app.databinding.BottomSheetRoutineBuilderAddSleepBinding
import app.network.toRfc3339String
import app.sleep.event.Event2
import app.sleep.event.endTimeAsDate
import app.sleep.event.startTimeAsDate
import app.setup2.SleepEventsViewModel
import app.state3.AppState2
import app.util.minutesBetween
import app.util.showDatePicker
import app.util.showTimePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import java.util.Calendar
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.x.closestDI
import org.kodein.type.generic

class RoutineBuilderAddSleepBottomSheet : BottomSheetDialogFragment(), DIAware {
    override val di by closestDI()

    /**
     * Scoped to this fragment; the factory ignores modelClass and returns a SleepEventsViewModel
     * from the DI provider, so the unchecked cast holds only because this delegate asks for that
     * type.
     */
    private val viewModel: SleepEventsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return di.direct.Provider(generic<SleepEventsViewModel>())() as T
            }
        }
    }

    private var binding: BottomSheetRoutineBuilderAddSleepBinding? = null
    /**
     * Non-null shortcut that throws if used before onCreateView or after onDestroyView, so every
     * caller must run while the view exists.
     */
    private val b get() = binding!!
    /**
     * Short aliases for the generated binding fields, used throughout so validation code reads by
     * role.
     */
    private val BottomSheetRoutineBuilderAddSleepBinding.startDate get() = startDatePicker
    private val BottomSheetRoutineBuilderAddSleepBinding.startTime get() = startTimePicker
    private val BottomSheetRoutineBuilderAddSleepBinding.endDate get() = endDatePicker
    private val BottomSheetRoutineBuilderAddSleepBinding.endTime get() = endTimePicker
    private val BottomSheetRoutineBuilderAddSleepBinding.note get() = notesEditText
    private val BottomSheetRoutineBuilderAddSleepBinding.startError get() = startDateTimeError
    private val BottomSheetRoutineBuilderAddSleepBinding.endError get() = endDateTimeError

    /**
     * Read once from the app store when the fragment object is created; later changes to the
     * selected monitoree are not seen by this instance.
     */
    private val monitoree = (GalbeLiaApp.appStore().stateFlow.value as AppState2).app.navigationState.selectedMonitoree
    private fun getNoteText(): String = b.note.text?.toString().orEmpty()

    /**
     * Starts from the picked date's millis and replaces its time of day, for example a chosen day
     * with hour 22 and minute 30 gives that day at 22:30:00.000 in the default time zone. Must run
     * only after isStartValid, because an unset hour or minute of -1 would be applied leniently
     * and move the time back.
     */
    private fun getStartDateTime(): Calendar {
        val startDateMillis = b.startDate.selectedDate
        val startHour = b.startTime.selectedHour
        val startMinute = b.startTime.selectedMinute
        return Calendar.getInstance().apply {
            timeInMillis = startDateMillis
            set(Calendar.HOUR_OF_DAY, startHour)
            set(Calendar.MINUTE, startMinute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Same construction as the start calendar, guarded by isEndSet before it is called.
     */
    private fun getEndDateTime(): Calendar {
        val endDateMillis = b.endDate.selectedDate
        val endHour = b.endTime.selectedHour
        val endMinute = b.endTime.selectedMinute
        return Calendar.getInstance().apply {
            timeInMillis = endDateMillis
            set(Calendar.HOUR_OF_DAY, endHour)
            set(Calendar.MINUTE, endMinute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Resets all four pickers to their normal styling and hides both error labels; every picker
     * commit calls this first so old errors never outlive a new choice.
     */
    private fun clearErrors() {
        b.startDate.tintDisabledText()
        b.startTime.showDisabledText()
        b.endDate.tintDisabledText()
        b.endTime.showDisabledText()
        b.startError.visibility = View.GONE
        b.endError.visibility = View.GONE
    }

    /**
     * Each side has a single label, so a later call replaces the earlier text, while the date and
     * time highlights add up across calls until clearErrors.
     */
    private fun showEndError(text: String, showDate: Boolean, showTime: Boolean) {
        b.endError.text = text
        if (showDate) b.endDate.tintAlertText()
        if (showTime) b.endTime.showAlertText()
        b.endError.visibility = View.VISIBLE
    }

    private fun showStartError(text: String, showDate: Boolean, showTime: Boolean) {
        b.startError.text = text
        if (showDate) b.startDate.tintAlertText()
        if (showTime) b.startTime.showAlertText()
        b.startError.visibility = View.VISIBLE
    }

    /**
     * Negative picker values mean nothing was chosen. When the date and the time are both unset,
     * the combined message overwrites the date message, so the user sees one label with both
     * pickers highlighted.
     */
    private fun isStartValid(): Boolean {
        var valid = true

        // Validation for start date & time
        val startDateMillis = b.startDate.selectedDate

        if (startDateMillis < 0) {
            showStartError(
                getString(R.string.routine_builder_error_select_a_start_date),
                showDate = true,
                showTime = false
            )
            valid = false
        }

        val startHour = b.startTime.selectedHour
        val startMinute = b.startTime.selectedMinute

        if (startHour < 0 || startMinute < 0) {
            if (startDateMillis >= 0) {
                showStartError(
                    getString(R.string.routine_builder_error_select_a_start_time),
                    showDate = false,
                    showTime = true
                )
            } else {
                showStartError(
                    getString(R.string.routine_builder_error_select_a_start_date_and_time),
                    showDate = true,
                    showTime = true
                )
            }
            valid = false
        }

        return valid
    }

    /**
     * All four checks run even after one fails, so highlights add up, but the last failing start
     * or end message is the one left visible. The future checks compare against the clock at save
     * time.
     */
    private fun isRangeValid(startDateTime: Calendar, endDateTime: Calendar): Boolean {
        var valid = true

        if (startDateTime.after(Calendar.getInstance())) {
            showStartError(
                getString(R.string.routine_builder_error_start_date_time_in_the_future),
                showDate = true,
                showTime = true
            )
            valid = false
        }

        if (endDateTime.after(Calendar.getInstance())) {
            showEndError(
                getString(R.string.routine_builder_error_start_date_time_in_the_future),
                showDate = true,
                showTime = true
            )
            valid = false
        }

        if (startDateTime.after(endDateTime)) {
            showStartError(
                getString(R.string.routine_builder_error_start_before_end),
                showDate = true,
                showTime = true
            )
            valid = false
        }

        // Validate (end - start) <= 18 hours
        val maxDurationMillis = 18 * 60 * 60 * 1000L
        // The limit is 64,800,000 ms; a start at 20:00 and an end at 14:30 the next day is 18.5
        // hours and fails, while exactly 18 hours passes because the test is strictly greater.
        val durationMillis = endDateTime.timeInMillis - startDateTime.timeInMillis
        if (durationMillis > maxDurationMillis) {
            showEndError(
                getString(R.string.routine_builder_error_exceeds_maximum_session_duration),
                showDate = true,
                showTime = true
            )
            valid = false
        }

        return valid
    }

    /**
     * Highlights whichever end picker is unset but shows no text label, and returns true only when
     * the date and both time parts are set.
     */
    private fun isEndSet(): Boolean {
        val dateSet = b.endDate.selectedDate >= 0
        val timeSet = b.endTime.selectedHour >= 0 && b.endTime.selectedMinute >= 0
        if (!dateSet) b.endDate.tintAlertText()
        if (!timeSet) b.endTime.showAlertText()
        return dateSet && timeSet
    }

    private fun setupListeners() {
        // Opens the dialog at the picker's current value; on confirm it clears errors and hands
        // the millis to the picker's own selected listener, which stores it.
        b.startDate.setShowDatePickerListener {
            requireActivity().showDatePicker(
                startDate = it,
                onPositiveButtonClickListener = { millis ->
                    clearErrors()
                    b.startDate.getDateSelectedListener().invoke(millis)
                }
            )
        }

        // Same pattern for time: the current hour and minute seed the dialog and the confirmed
        // value goes back through the picker's listener.
        b.startTime.setShowTimePickerListener { hour, minute ->
            requireActivity().showTimePicker(
                startHour = hour,
                startMinute = minute,
                onPositiveButtonClickListener = {
                    clearErrors()
                    b.startTime.getTimeSelectedListener().invoke(it)
                }
            )
        }

        b.endDate.setShowDatePickerListener {
            requireActivity().showDatePicker(
                startDate = it,
                onPositiveButtonClickListener = { millis ->
                    clearErrors()
                    b.endDate.getDateSelectedListener().invoke(millis)
                }
            )

        }

        b.endTime.setShowTimePickerListener { hour, minute ->
            requireActivity().showTimePicker(
                startHour = hour,
                startMinute = minute,
                onPositiveButtonClickListener = {
                    clearErrors()
                    b.endTime.getTimeSelectedListener().invoke(it)
                }
            )
        }

        // When the note field gains focus, the sheet is stretched to the full screen height and
        // expanded so the field stays usable; when focus leaves, it drops back to half expanded.
        // If the dialog or its sheet view is absent, nothing changes.
        b.note.setOnFocusChangeListener { _, hasFocus ->
            val dialog = this.dialog
            val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                if (hasFocus) {
                    // Main UI takes up all possible space
                    val layoutParams = it.layoutParams
                    layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
                    it.layoutParams = layoutParams
                    // Expand while the note field has focus
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    // Back to half height when the note field loses focus
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
        b.saveButton.setOnClickListener {
            // Start and end fields are checked before the calendars are built so unset values never
            // reach getStartDateTime or getEndDateTime. Saving only posts AddManualEvent; the outcome
            // comes back through the state collector.
            if (isStartValid() && isEndSet()) {
                val startDateTime = getStartDateTime()
                val endDateTime = getEndDateTime()
                // The range check needs real calendars, so it can only run after both sides pass
                // the unset checks.
                if (isRangeValid(startDateTime, endDateTime)) {
                    viewModel.reduceState {
                        // The profile path is built from the monitoree's account key and id
                        // captured when the fragment was created.
                        SleepEventsViewModel.ViewState.AddManualEvent(
                            Event2(
                                eventType = Event2.EventType.EVENT_TYPE_PROFILE_SLEEP,
                                profileId = "accounts/${monitoree?.accountKey}/profiles/${monitoree?.id}",
                                startTime = startDateTime.toRfc3339String(),
                                endTime = endDateTime.toRfc3339String(),
                                notes = getNoteText()
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = BottomSheetRoutineBuilderAddSleepBinding.inflate(inflater, container, false)

        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds none after its view is destroyed; b must
        // not be touched after this.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the one after a successful save, so the app store
        // always learns that the routine builder closed.
        GalbeLiaApp.appStore().dispatch(NavigationAction.DismissRoutineBuilder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()

        // Collection restarts each time the view reaches STARTED and stops when it falls below, so
        // b is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { viewState ->
                    when (viewState) {
                        is SleepEventsViewModel.ViewState.AddManualEvent -> {
                            // Save is in flight, so the button shows progress until a
                            // ManualEventState arrives.
                            b.saveButton.showProgress = true
                        }
                        is SleepEventsViewModel.ViewState.ManualEventState -> {
                            b.saveButton.showProgress = false
                            if (viewState.manualEvent.isEventAdded) {
                                SleepAnalytics.logSleepLogged(
                                    isManualTimer = true,
                                    sleepDuration = viewState.manualEvent.createdEvent?.let {
                                        val start = it.startTimeAsDate().time
                                        val end = it.endTimeAsDate()?.time ?: 0L
                                        start.minutesBetween(end)
                                    } ?: 0,
                                    notesAdded = getNoteText().isNotBlank()
                                )
                                // Dismissing triggers onDismiss, which dispatches the navigation
                                // action.
                                dismiss()
                            } else {
                                // A null error message is logged as a fixed fallback text, and the
                                // sheet stays open so the user can retry.
                                SleepAnalytics.logRoutineBuilderFailed(RoutineFailurePoint.ADD, viewState.manualEvent.errorMessage?:"No error message")
                                // Shown for 4000 ms and anchored to the sheet's root view.
                                val errorSnackbar = Snackbar.make(b.root, getString(R.string.event_error), 4000).setAnchorView(b.root)
                                errorSnackbar.show()
                            }
                        }
                        is SleepEventsViewModel.ViewState.UpdateEvent -> {
                            // Update states need no UI change in this sheet, so both branches are
                            // empty.
                            when (viewState) {
                                is SleepEventsViewModel.ViewState.UpdateEventsDataState -> {

                                }
                                else -> {
                                    // No change in state
                                }
                            }
                        }
                        // All remaining states are listed by name and leave the sheet unchanged.
                        SleepEventsViewModel.ViewState.CheckSleepInProgress,
                        is SleepEventsViewModel.ViewState.EventsDataState,
                        SleepEventsViewModel.ViewState.Idle,
                        is SleepEventsViewModel.ViewState.SleepSessionInProgressState,
                        is SleepEventsViewModel.ViewState.UpdateEventsDataState,
                        SleepEventsViewModel.ViewState.NoSleepSession -> {
                            // No change in state
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            selectedBabyId: String
        ) = RoutineBuilderAddSleepBottomSheet().apply {
            // The id is stored under the "selected_baby_id" key in the fragment's arguments.
            arguments = Bundle().apply {
                putString("selected_baby_id", selectedBabyId)
            }
        }
    }
}
