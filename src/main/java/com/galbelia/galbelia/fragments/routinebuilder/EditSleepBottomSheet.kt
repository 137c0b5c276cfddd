/*
 * Lets the user change the start, end and notes of an existing sleep event from a bottom sheet.
 * newInstance packs the event into the arguments, onCreateView reads it back, and onViewCreated
 * fills the four pickers and the notes field from it and starts collecting view model state. Save
 * validates the start, then the range, and dispatches the edited and original events to the app
 * store. The view model's state then drives the progress indicator, analytics, dismissal or an
 * error snackbar. Every dismissal dispatches DismissRoutineBuilder.
 */
package com.galbelia.galbelia.fragments.routinebuilder

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.RoutineFailurePoint
import app.analytics.SleepAnalytics
import app.databinding.BottomSheetRoutineBuilderEditSleepBinding
import app.network.parseZonedDateTime
import app.network.toRfc3339String
import app.sleep.event.Event2
import app.sleep.event.EventUtils
import app.util.minutesBetween
import app.util.showDatePicker
import app.util.showTimePicker
import app.setup2.SleepEventsViewModel as AddSleepViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * Implements DIAware so the Kodein viewModel() delegate can resolve the view model from the
 * closest DI container.
 */
class EditSleepBottomSheet : BottomSheetDialogFragment(), DIAware {
    companion object {
        @JvmStatic
        fun newInstance(selectedBabyId: String, event: Event2): EditSleepBottomSheet {

            val fragment = EditSleepBottomSheet()

            // onCreateView reads the "event" key back, so the two key strings must stay identical.
            val args = Bundle()
            args.putString("selected_baby_id", selectedBabyId)
            args.putParcelable("event", event)

            fragment.arguments = args

            return fragment
        }
    }

    override val di: DI by closestDI()

    /**
     * Its state flow is collected in onViewCreated and is the only path by which save results
     * reach this sheet.
     */
    private val viewModel: AddSleepViewModel by viewModel()

    /**
     * Both formatters use the device locale. In English, "MMMM d" gives text like "March 5" and
     * "h:mm a" gives "9:30 PM".
     */
    private val dateFormatter = SimpleDateFormat("MMMM d", Locale.getDefault())
    private val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault())

    /**
     * Assigned in onCreateView and kept unchanged as the original event that is sent next to the
     * edited copy on save.
     */
    lateinit var event: Event2

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: BottomSheetRoutineBuilderEditSleepBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fragment created without an "event" argument fails here with a NullPointerException.
        event = arguments?.getParcelable<Event2>("event")!!
        binding = BottomSheetRoutineBuilderEditSleepBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is released here; any later getBinding call throws.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, whether by swipe, back or after a successful save.
        GalbeLiaApp.store.dispatch(NavigationAction.DismissRoutineBuilder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindListeners()

        // Parses the event start into a default-time-zone Calendar that seeds the start pickers'
        // hour, minute and date.
        val defaultCal = Calendar.getInstance()
        defaultCal.time = event.startTime.parseZonedDateTime()

        getBinding().apply {
            // Hide the picker default text.
            startDatePicker.setHintVisibility(false)
            startTimePicker.setHintVisibility(false)

            endDatePicker.setHintVisibility(false)
            endTimePicker.setHintVisibility(false)

            // The visible label is set apart from the picker's hour, minute and date values, so
            // both must be set to keep them in step.
            startDatePicker.setSelectedPickerText(dateFormatter.format(event.startTime.parseZonedDateTime()))
            startTimePicker.setSelectedPickerText(timeFormatter.format(event.startTime.parseZonedDateTime()))

            startTimePicker.setHour(defaultCal.get(Calendar.HOUR_OF_DAY))
            startTimePicker.setMinute(defaultCal.get(Calendar.MINUTE))
            startDatePicker.selectedDateInMillis = defaultCal.timeInMillis

            // An event without an end time seeds the end pickers with the current moment.
            defaultCal.time = EventUtils.endTimeAsDate(event) ?: Date()

            // The fallback is the current time as epoch millis, a Number that DateFormat.format
            // accepts, so the label matches the Date() used to seed the pickers.
            endDatePicker.setSelectedPickerText(dateFormatter.format(event.endTime?.parseZonedDateTime() ?: Date().time))
            endTimePicker.setSelectedPickerText(timeFormatter.format(event.endTime?.parseZonedDateTime() ?: Date().time))

            endTimePicker.setHour(defaultCal.get(Calendar.HOUR_OF_DAY))
            endTimePicker.setMinute(defaultCal.get(Calendar.MINUTE))
            endDatePicker.selectedDateInMillis = defaultCal.timeInMillis

            notesEditText.setText(event.notes ?: "")
        }

        // The collection is tied to the view lifecycle, so it is cancelled with the view.
        // repeatOnLifecycle stops it below STARTED and restarts it on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    renderState(it)
                }
            }
        }
    }

    /**
     * Each picker opens the activity's dialog with its current value. On confirm, error styling is
     * first cleared from all four pickers, then the chosen value goes to the picker's own selected
     * listener.
     */
    private fun bindListeners() {
        getBinding().startDatePicker.setShowDatePickerListener {
            requireActivity().showDatePicker(startDate = it, onPositiveButtonClickListener = { millis ->
                resetPickers()
                getBinding().startDatePicker.getDateSelectedListener().invoke(millis)
            })
        }

        getBinding().startTimePicker.setShowTimePickerListener { hour, minute ->
            requireActivity().showTimePicker(startHour = hour, startMinute = minute, onPositiveButtonClickListener = { cal ->
                resetPickers()
                getBinding().startTimePicker.getTimeSelectedListener().invoke(cal)
            })
        }

        getBinding().endDatePicker.setShowDatePickerListener {
            requireActivity().showDatePicker(startDate = it, onPositiveButtonClickListener = { millis ->
                resetPickers()
                getBinding().endDatePicker.getDateSelectedListener().invoke(millis)
            })
        }

        getBinding().endTimePicker.setShowTimePickerListener { hour, minute ->
            requireActivity().showTimePicker(startHour = hour, startMinute = minute, onPositiveButtonClickListener = { cal ->
                resetPickers()
                getBinding().endTimePicker.getTimeSelectedListener().invoke(cal)
            })
        }

        // Focusing the notes field grows the sheet to full screen height and expands it. Losing
        // focus returns it to half-expanded.
        getBinding().notesEditText.setOnFocusChangeListener { view, hasFocus ->
            handleFocusChange(view, hasFocus)
        }

        getBinding().saveButton.setOnClickListener { view ->
            onSaveClicked(view)
        }
    }

    private fun handleFocusChange(view: View, hasFocus: Boolean) {
        this.dialog?.let { dialog ->
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)

                if (hasFocus) {
                    val layoutParams = it.layoutParams
                    // Uses the whole display height from the system resources, not the window
                    // height.
                    layoutParams.height = Resources.getSystem().displayMetrics.heightPixels

                    it.layoutParams = layoutParams

                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    // Only the state changes here. The height set on focus stays in place.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
    }

    /**
     * Returns all pickers to normal styling and hides both error lines; called before any new
     * value is applied.
     */
    private fun resetPickers() {
        getBinding().apply {
            startDatePicker.tintDisabledText()
            startTimePicker.showDisabledText()
            endDatePicker.tintDisabledText()
            endTimePicker.showDisabledText()
            startDateTimeError.visibility = View.GONE
            endDateTimeError.visibility = View.GONE
        }
    }

    /**
     * Built fresh on each read from the picker values, with seconds and milliseconds zeroed. For
     * example, a date at midnight March 5 with hour 21 and minute 30 gives March 5 21:30:00.000
     * local. It is read only after validateStart passes.
     */
    private val startCalendar: Calendar
        get() {
            val dateInMillis = getBinding().startDatePicker.selectedDate
            val hour = getBinding().startTimePicker.selectedHour
            val minute = getBinding().startTimePicker.selectedMinute
            return Calendar.getInstance().apply {
                timeInMillis = dateInMillis
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }

    /**
     * The same combination for the end pickers, giving the end of the edited session.
     */
    private val endCalendar: Calendar
        get() {
            val dateInMillis = getBinding().endDatePicker.selectedDate
            val hour = getBinding().endTimePicker.selectedHour
            val minute = getBinding().endTimePicker.selectedMinute
            return Calendar.getInstance().apply {
                timeInMillis = dateInMillis
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }

    /**
     * Negative picker values mean nothing is selected. Both checks run, so with the date and time
     * both missing, the combined message is shown and both pickers are flagged.
     */
    private fun validateStart(): Boolean {
        var isStartValid = true

        if (getBinding().startDatePicker.selectedDate < 0) {
            val errorMessage = getString(R.string.routine_builder_error_select_a_start_date)

            showStartError(errorMessage, isDateError = true, isTimeError = false)

            isStartValid = false
        }

        val hour = getBinding().startTimePicker.selectedHour
        val minute = getBinding().startTimePicker.selectedMinute
        if (hour < 0 || minute < 0) {
            val errorMessage = when {
                isStartValid -> getString(
                    R.string.routine_builder_error_select_a_start_time
                )
                else -> getString(
                    R.string.routine_builder_error_select_a_start_date_and_time
                )
            }

            showStartError(errorMessage, isDateError = !isStartValid, isTimeError = true)

            isStartValid = false
        }

        return isStartValid
    }

    // The range is invalid if the start is after the end or the session is longer than allowed.
    private fun validateRange(startDateTime: Calendar, endDateTime: Calendar): Boolean {
        // Both checks run, so both error rows can show at once. Equal start and end pass, since
        // after() is false and the duration is 0.
        var isEndValid = true

        if (startDateTime.after(endDateTime)) {
            val errorMessage = getString(R.string.routine_builder_error_start_before_end)

            showStartError(errorMessage, isDateError = true, isTimeError = true)

            isEndValid = false
        }

        // Worked example: 22:00 to 17:00 the next day is 19 h = 68,400,000 ms. That is above
        // 64,800,000 (18 × 3,600,000), so the end row is flagged. Exactly 18 h passes.
        val durationInMilli = endDateTime.timeInMillis - startDateTime.timeInMillis

        // 18 hours
        if (durationInMilli > 64_800_000) {
            val errorMessage = getString(R.string.routine_builder_error_exceeds_maximum_session_duration)

            showEndError(errorMessage, isDateError = true, isTimeError = true)

            isEndValid = false
        }

        return isEndValid
    }

    /**
     * Only adds alert styling and overwrites the message. Clearing is left to resetPickers.
     */
    private fun showStartError(message: String, isDateError: Boolean = false, isTimeError: Boolean = false) {
        getBinding().startDateTimeError.text = message
        if (isDateError) {
            getBinding().startDatePicker.tintAlertText()
        }
        if (isTimeError) {
            getBinding().startTimePicker.showAlertText()
        }
        getBinding().startDateTimeError.visibility = View.VISIBLE
    }

    private fun showEndError(message: String, isDateError: Boolean, isTimeError: Boolean) {
        getBinding().endDateTimeError.text = message
        if (isDateError) {
            getBinding().endDatePicker.tintAlertText()
        }
        if (isTimeError) {
            getBinding().endTimePicker.showAlertText()
        }
        getBinding().endDateTimeError.visibility = View.VISIBLE
    }

    /**
     * Dispatches only when both validations pass. The new Event2 copies only eventType and
     * profileId from the original. Analytics is logged at dispatch time, before any save result
     * arrives.
     */
    private fun onSaveClicked(view: View) {
        if (validateStart()) {
            val startDateTime = startCalendar
            val endDateTime = endCalendar

            if (validateRange(startDateTime, endDateTime)) {
                val state = GalbeLiaApp.store

                val editedEvent = Event2(
                    eventType = event.eventType,
                    startTime = startDateTime.toRfc3339String(),
                    endTime = endDateTime.toRfc3339String(),
                    notes = notes,
                    profileId = event.profileId
                )

                // Both the edited and original events are sent, so the handler receives both.
                state.dispatch(NavigationAction.SaveEditedSleep(editedEvent, this.event))

                SleepAnalytics.logSleepSessionEdited(false)
            }

        }
    }

    /**
     * Computes minutes from start to end for analytics. A missing end time falls back to 0L, and a
     * null event gives 0 minutes.
     */
    private fun notifyEditResult(sleepEvent: Event2?) {
        val timeAsleepInMinutes = sleepEvent?.let {
            val millisSinceEpochAtStart = EventUtils.startTimeAsDate(it).time

            val endTime = EventUtils.endTimeAsDate(it)
            val millisSinceEpochAtEnd = endTime?.time ?: 0L

            millisSinceEpochAtStart.minutesBetween(millisSinceEpochAtEnd)
        } ?: 0

        // hasNotes is false when the notes field is empty or only whitespace.
        val hasNotes = notes.isNotBlank()

        SleepAnalytics.logSleepLogged(false, timeAsleepInMinutes, hasNotes)
    }

    private fun showEditError(errorMessage: String?) {
        // Falls back to a fixed text when the view model gives no message.
        SleepAnalytics.logRoutineBuilderFailed(RoutineFailurePoint.EDIT, errorMessage ?: "No error message")
    }

    private fun showErrorSnackbar() {
        // Shown for 4000 ms and anchored to the sheet's root view.
        Snackbar.make(getBinding().root, getString(R.string.event_error), 4000)
            .setAnchorView(getBinding().root)
            .show()
    }

    /**
     * Read from the edit text on each access; null text becomes an empty string.
     */
    private val notes: String
        get() {
            return getBinding().notesEditText.text?.toString() ?: ""
        }

    /**
     * Always stops the progress indicator. A saved session logs analytics and then dismisses,
     * which triggers onDismiss. An error logs and shows a snackbar. Any other case only stops
     * progress.
     */
    private fun handleResult(uiState: AddSleepViewModel.ViewState.SleepSessionInProgressState) {
        getBinding().saveButton.showProgress = false

        if (uiState.sleepSessionInProgressState.sleepSessionSaved) {
            notifyEditResult(uiState.sleepSessionInProgressState.createdSleepEvent)

            dismiss()
        } else if (uiState.sleepSessionInProgressState.isError) {
            showEditError(uiState.sleepSessionInProgressState.errorMessage)
            showErrorSnackbar()
        }
    }

    private fun showLoading() {
        getBinding().saveButton.showProgress = true
    }

    /**
     * UpdateEvent shows progress and SleepSessionInProgressState is handled. The listed states,
     * and any state not listed, cause no change.
     */
    private fun renderState(uiState: AddSleepViewModel.ViewState) {
        if (uiState is AddSleepViewModel.ViewState.UpdateEvent) {
            showLoading()
        } else if (uiState is AddSleepViewModel.ViewState.SleepSessionInProgressState) {
            handleResult(uiState)
        } else if (
            uiState is AddSleepViewModel.ViewState.AddManualEvent ||
            uiState == AddSleepViewModel.ViewState.Idle ||
            uiState is AddSleepViewModel.ViewState.EventsDataState ||
            uiState == AddSleepViewModel.ViewState.CheckSleepInProgress ||
            uiState is AddSleepViewModel.ViewState.ManualEventState ||
            uiState is AddSleepViewModel.ViewState.UpdateEventsDataState ||
            uiState is AddSleepViewModel.ViewState.NoSleepSession ) {
            // do nothing
        }
    }

    /**
     * Throws a NullPointerException if called outside the view's lifetime.
     */
    private fun getBinding(): BottomSheetRoutineBuilderEditSleepBinding {
        return binding!!
    }
}
