package com.galbelia.galbelia.ui

import app.analytics.SleepAnalytics
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.state3.AppState2 as AppState
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.owletRaces
import com.galbelia.owletcore.firebase.objects.owletRelationship
import app.databinding.PredictiveSleepCardBinding
import app.state.LoadResult
import app.navigation.SleepStatusState
import app.sleep.event.SleepWindow
import app.sleep.event.SleepWindowError
import app.sleep.event.isActive
import app.state2.Store
import app.network.parseZonedDateTime
import app.network.roundUpToFiveMinutes
import app.network.setClickableText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Predictive sleep card to show 4 different status:
 * 1. Loading state (loads predicted sleep window)
 * 2. Active state (sleep window loaded)
 * 3. Failed state (sleep window fetch failed, prompt retry)
 * 4. Inactive state (window expired or no sleep events, prompt for add sleep)
 */

class PredictiveSleepCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PredictiveSleepCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Twelve-hour time with an AM/PM marker in the device locale. One instance is reused for every
     * active-state render.
     */
    private val timeFormatter = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    /**
     * Stops the same unexpected error from showing the snackbar or dispatching the monitoree
     * rewrite again on each update. Every non-error state resets it, so a later error run acts
     * once more.
     */
    private var errorShown = false

    /**
     * Set the sleep window UI state for given parameters
     */
    fun setSleepWindow(
        store: Store<AppState>,
        sleepWindow: LoadResult<SleepWindow?, ApiProblem>,
        monitoreeId: String,
        monitoreeName: String,
    ) {
        // Made visible up front so each branch only has to hide it. The Empty branch and a Success
        // with null data hide it again.
        binding.predictiveSleepCardView.isVisible = true
        when (sleepWindow) {
            is LoadResult.Empty -> {
                binding.predictiveSleepCardView.isVisible = false
                errorShown = false
            }
            is LoadResult.Loading -> {
                setLoadingState(monitoreeName)
                errorShown = false
            }
            is LoadResult.Error -> {
                val error = sleepWindow.error
                // If error is either of the "expected errors", show the inactive state
                if (error.title == SleepWindowError.EXPIRED_WINDOW_ERROR.title || error.title == SleepWindowError.NO_SLEEP_EVENTS_ERROR.title) {
                    showInactiveState(store, monitoreeName)
                    errorShown = false // reset this for the inactive state
                } else {
                    handleErrorState(store, error.title.orEmpty())
                    // The retry card is shown on every unexpected error, even when
                    // handleErrorState skipped its snackbar.
                    showTimeoutState(store, monitoreeId)
                }
            }
            is LoadResult.Success -> {
                // Returns before errorShown is touched, so a null window keeps whatever flag the
                // previous state left.
                val data = sleepWindow.data ?: run {
                    binding.predictiveSleepCardView.isVisible = false
                    return
                }
                showActiveState(store, monitoreeName, data.startTime(), data.isActive())
                errorShown = false
            }
        }
    }

    /**
     * Display an active state for a loaded sleep window.
     *
     * When the wake window has started, the message offers adding a sleep;
     * otherwise only the message is shown.
     *
     * @param monitoreeName monitoree's name
     * @param startTime sleep window start time
     * @param wakeWindowStarted whether the wake window has started
     */
    private fun showActiveState(
        store: Store<AppState>,
        monitoreeName: String,
        startTime: String,
        wakeWindowStarted: Boolean,
    ) {
        val windowEndTime = parseZonedDateTime(startTime)
        // Both the displayed time and the minute count below use the rounded value.
        val roundedWindowEndTime = windowEndTime.roundUpToFiveMinutes()
        setActiveCardVisible(true)
        val formattedEndTime = timeFormatter.format(roundedWindowEndTime)

        val currentTime = Calendar.getInstance().time.time
        // Computed once when the state is shown, not when tapped. It goes negative once the time
        // has passed, and toMinutes truncates toward zero. For example, 1,110,000 ms ahead gives
        // 18.
        val timeUntilNapWindow = TimeUnit.MILLISECONDS.toMinutes(roundedWindowEndTime.time - currentTime)

        if (wakeWindowStarted) {
            // message with an "add sleep" link once the wake window has started
            val windowStartedText = String.format(context.getString(R.string.predictive_sleep_wake_window_started_state_message), monitoreeName, formattedEndTime)
            windowStartedText.setClickableText(binding.activePredictiveSleepMessage, context.getString(R.string.add_sleep), false) {
                openAddSleep(store, isActiveState = true, timeUntilNapWindow)
            }
        } else {
            // plain message while the wake window has not started
            binding.activePredictiveSleepMessage.text = String.format(context.getString(R.string.predictive_sleep_active_state_message), monitoreeName, formattedEndTime)
        }

        binding.loadingIndicator.isVisible = false
        binding.activePredictiveSleepIcon.visibility = View.VISIBLE
        binding.activePredictiveSleepIcon.setImageResource(R.drawable.ic_help_circle)
        binding.activePredictiveSleepIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_card_primary_color))
        // The same icon carries the retry listener in the timeout state, so it must be replaced
        // here.
        binding.activePredictiveSleepIcon.setOnClickListener {
            showSleepInfo(store, isActiveState = true, timeUntilNapWindow)
        }
    }

    /**
     * Shown when loading the sleep window fails with an unexpected error.
     * The user is prompted with the option to retry polling for the sleep window.
     *
     * @param monitoreeId - monitoree ID, used to support retry functionality.
     */
    private fun showTimeoutState(
        store: Store<AppState>,
        monitoreeId: String,
    ) {
        setActiveCardVisible(true)
        binding.activePredictiveSleepMessage.text = context.getString(R.string.predictive_sleep_loading_time_out_state_message)
        binding.loadingIndicator.isVisible = false
        binding.activePredictiveSleepIcon.visibility = View.VISIBLE
        binding.activePredictiveSleepIcon.setImageResource(R.drawable.ic_refresh)
        binding.activePredictiveSleepIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_card_primary_color))
        // Retries for the given monitoree. The card itself stays on the timeout message until the
        // store delivers a new LoadResult.
        binding.activePredictiveSleepIcon.setOnClickListener {
            SleepAnalytics.logRetryTapped(isActiveState = true)
            store.dispatch(ApiSleepWindowAction.BeginPollingForSleepWindow(monitoreeId))
        }
    }

    /**
     * Display an inactive state:
     * Sleep window expired or there are no sleep events
     */
    private fun showInactiveState(
        store: Store<AppState>,
        monitoreeName: String,
    ) {
        setActiveCardVisible(false)

        binding.inactiveTitle.text = String.format(context.getString(R.string.predictive_sleep_inactive_state_title), monitoreeName)
        binding.inactiveMessage.text = String.format(context.getString(R.string.predictive_sleep_inactive_state_message), monitoreeName)
        // Null minutes are logged because the inactive state has no window to count down to.
        binding.inactiveAddSleepButton.setOnClickListener { openAddSleep(store, isActiveState = false, timeUntilNapWindow = null) }
        binding.inactiveLearnMoreButton.setOnClickListener { showSleepInfo(store, isActiveState = false, timeUntilNapWindow = null) }
    }

    /**
     * Shows either the active/loading card or the inactive card.
     */
    private fun setActiveCardVisible(isActiveOrLoading: Boolean) {
        // Exactly one of the two cards is showing. Both hidden values use GONE, so the hidden card
        // takes no space.
        binding.activeAndLoadingCard.isVisible = isActiveOrLoading
        binding.inactiveCard.isGone = isActiveOrLoading
    }

    private fun setLoadingState(monitoreeName: String) {
        setActiveCardVisible(true)

        binding.activePredictiveSleepMessage.text = String.format(context.getString(R.string.predictive_sleep_loading_state_message), monitoreeName)
        binding.loadingIndicator.isVisible = true
        binding.activePredictiveSleepIcon.visibility = View.INVISIBLE
        binding.activePredictiveSleepIcon.setOnClickListener(null) // remove click listeners on info button when loading
    }

    private fun showSleepInfo(
        store: Store<AppState>,
        isActiveState: Boolean,
        timeUntilNapWindow: Long?,
    ) {
        SleepAnalytics.logLearnMoreTapped(isActiveState, timeUntilNapWindow)

        // Always opens the info screen with the Queued status, whichever card state triggered it.
        val sleepStatusState = SleepStatusState.Queued
        val navigationAction = NavigationAction.ShowInfoNavigationAction(sleepStatusState)
        store.dispatch(navigationAction)
    }

    private fun openAddSleep(
        store: Store<AppState>,
        isActiveState: Boolean,
        timeUntilNapWindow: Long?,
    ) {
        SleepAnalytics.logAddSleepTapped(isActiveState, timeUntilNapWindow)

        // A sock that is currently monitoring leads to the live routine builder; otherwise the
        // sleep is added manually.
        if (store.state.sock.featureFlagState.liveSleep.value) {
            store.dispatch(NavigationAction.AddLiveSleepRoutineBuilder)
        } else {
            store.dispatch(NavigationAction.AddManualSleep)
        }
    }

    private fun handleErrorState(
        store: Store<AppState>,
        errorTitle: String,
    ) {
        // guard to only show error snackbar once
        if (errorShown) return

        when (errorTitle) {
            SleepWindowError.MISSING_BIRTH_OR_DUE_DATE_ERROR.title -> {
                val message = resources.getString(R.string.update_child_birth_or_due_date)
                Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show() // prompt parent with Snackbar
                errorShown = true
            }
            SleepWindowError.MISSING_MONITOREE_IN_DATABASE_ERROR.title -> {
                // rewrite the selected monitoree
                val monitoreeId = store.state.app.navigationState.selectedMonitoree?.id ?: return
                // Only child monitorees are rewritten. When either lookup fails, errorShown stays
                // false, so the next error tries again.
                val monitoree = store.state.app.navigationState.selectedMonitoree as? Reference.Monitoree.ChildMonitoree ?: return
                // With neither date set, the user is prompted for one instead of writing. The
                // nested call sets errorShown through the snackbar branch.
                if (monitoree.birthDate == null && monitoree.dueDate == null) {
                    handleErrorState(store, SleepWindowError.MISSING_BIRTH_OR_DUE_DATE_ERROR.title)
                    return
                }
                // Writes the selected monitoree's current fields back.
                val updateMonitoreeAction = WriteAction.UpdateMonitoree(
                    id = monitoree.id,
                    accountKey = monitoree.accountKey,
                    firstName = monitoree.firstName,
                    lastName = monitoree.lastName,
                    birthDate = monitoree.birthDate,
                    weight = monitoree.weight,
                    gender = monitoree.owletGender,
                    relationship = monitoree.owletRelationship,
                    dueDate = monitoree.dueDate,
                    nicuStay = monitoree.nicuStay,
                    races = monitoree.owletRaces,
                    avatars = monitoree.avatars,
                )
                store.dispatch(updateMonitoreeAction)
                // Set only after the write is dispatched, so repeated errors in the same run don't
                // dispatch it again.
                errorShown = true
            }
        }
    }
}
