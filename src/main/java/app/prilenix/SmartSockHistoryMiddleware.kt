/*
 * Middleware for smart sock history actions. It tracks the selected day, the selected month and
 * the monitoree, and decides after each such action which history data to fetch. dispatch forwards
 * the action first. It then requests days-with-data for a newly chosen month, or requests
 * ten-minute vitals and sleep data when a refresh, a new date, a changed monitoree or the
 * ten-minute timer calls for it. requestData marks the result slot Idle, gets a Firebase ID token
 * on GlobalScope and hands off to one of three fetch methods, whose callbacks dispatch success or
 * failure actions to the next dispatcher. The fetch methods read monitoreeId when they run, so
 * dispatch copies the monitoree id from state before any request.
 */
package app.prilenix

import app.network.CalendarDate
import app.network.MonthAndYear
import app.network.toDate as calendarToDate
import app.network.dateToCalendarDate
import app.network.getDayOfMonth
import app.network.getMonthValue
import app.network.getYearValue
import app.network.plusMonths
import app.network.toEndOfDay
import app.network.toStartOfDay
import app.network.toStartOfMonth
import app.state.BackendStage
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.firebase.managers.firebaseApp
import com.galbelia.owletcore.firebase.managers.firebaseAuth
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction.UpdateDaysWithData
import com.galbelia.smartsock.sock.SmartSockHistoryAction.UpdateSleepData
import com.galbelia.smartsock.sock.SmartSockHistoryAction.UpdateTenMinVitalsData
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sock.state.SmartSockHistoryState
import sock.state.findDevice
import sock.state.findMonitoree

/**
 * Generic over the store state S. One mapper extracts the core state (Firebase app, configuration,
 * devices and monitorees), and the other extracts the sock history state.
 */
class SmartSockHistoryMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val sockHistoryStateMapper: StateMapper<S, SmartSockHistoryState>
) : StoreMiddleware<S> {

    /**
     * Day whose vitals and sleep are requested. It starts as the construction-time moment and is
     * replaced only by UpdateSelectedDate.
     */
    private var selectedDate: Date = Date()
    /**
     * Month whose days-with-data are requested. It is initialised from the construction-time date
     * and changed only by UpdateSelectedMonth.
     */
    private var selectedMonthAndYear: MonthAndYear =
        MonthAndYear(selectedDate.getYearValue(), selectedDate.getMonthValue())
    /**
     * Monitoree the fetches are made for. It stays empty until a forced check in dispatch copies
     * currentMonitoreeId from state.
     */
    private var monitoreeId: String = ""

    /**
     * Millisecond timestamp of the last ten-minute check, keyed by calendar date.
     * shouldFetchVitals clears it whenever its first key is not today, so in normal flow it holds
     * only today's entry.
     */
    private val currentDayMap = HashMap<CalendarDate, Long>()
    /**
     * Timer for periodic vitals refresh, run before the action is forwarded. It returns true only
     * when vitals history is visible, the map already held a key before this call, and the
     * selected day's entry is at least ten minutes old; it then restamps today with now. Example:
     * entry at 09:00 and a call at 09:12 gives 12 minutes, so it returns true and the entry
     * becomes 09:12. A call at 09:05 gives 5 minutes, so it returns false.
     */
    private fun shouldFetchVitals(state: SmartSockHistoryState): Boolean {
        //Don't bother if not visible
        if (!state.vitalsHistoryIsVisible) return false

        //If we changed the day, reset the timer
        val first = currentDayMap.keys.firstOrNull()
        val today = Date().dateToCalendarDate()
        // On the first call, or after the day rolls over, the map restarts with today stamped now,
        // so the next refresh cannot come for ten minutes.
        if (first != today) {
            currentDayMap.clear()
            currentDayMap[today] = System.currentTimeMillis()
        }

        // If we have more than ten minutes since last check, return true and set to current time
        if (first != null) {
            // Looks up selectedDate rather than today. Any other selected day misses, falls back
            // to now and measures zero minutes, so the timer only fires while today is selected.
            val timeString = currentDayMap[selectedDate.dateToCalendarDate()]
                ?: System.currentTimeMillis()
            // Integer division gives whole minutes, so 599999 ms yields 9, not 10.
            val minutesSinceLastCheck = (System.currentTimeMillis() - timeString) / (1000 * 60)
            if (minutesSinceLastCheck >= 10) {
                currentDayMap[Date().dateToCalendarDate()] = System.currentTimeMillis()
                return true
            }
        }

        return false
    }


    /**
     * Fetches which days of the given month have data, from the start of that month to the start
     * of the following one; March gives 1 March to 1 April. If the monitoree is not found in core
     * state, nothing is dispatched, and the month's response stays at the Idle set by requestData.
     */
    private fun fetchDaysWithData(
        token: String,
        selectedMonthAndYearDate: MonthAndYear,
        environment: BackendStage,
        coreState: CoreState,
        nextDispatcher: NextDispatcher
    ) {
        val device = findDevice(monitoreeId, coreState)
        val deviceType = device?.type
        val monitoree = findMonitoree(monitoreeId, coreState)
        monitoree?.let {
            val startDate = selectedMonthAndYearDate.date.toStartOfMonth()
            // plusMonths runs on a clone, so the Date held by selectedMonthAndYearDate is not its
            // receiver.
            val endDate = (selectedMonthAndYearDate.date.clone() as Date).plusMonths(1)
                .toStartOfMonth()

            // Both callbacks tag the result with monitoreeId as read when they run, and with the
            // month passed in.
            SleepVitalsApi.fetchSleepDates(token, it, deviceType, startDate, endDate, environment,
                onSuccess = { days ->
                    nextDispatcher.dispatch(
                        UpdateDaysWithData(
                            DaysWithDataResponse.DaysWithDataSuccess(days),
                            monitoreeId,
                            selectedMonthAndYearDate
                        )
                    )
                },
                onFailure = {
                    nextDispatcher.dispatch(
                        UpdateDaysWithData(
                            DaysWithDataResponse.DaysWithDataFailure(it!!),
                            monitoreeId,
                            selectedMonthAndYearDate
                        )
                    )
                })

        }
    }

    /**
     * Fetches one day of sleep data from the day's start to its end, passing the device's default
     * time zone id. The result is dispatched as UpdateSleepData keyed by that day's calendar date.
     * A missing monitoree means no call and no result action.
     */
    private fun fetchSleepData(
        token: String,
        date: Date,
        environment: BackendStage,
        coreState: CoreState,
        nextDispatcher: NextDispatcher
    ) {
        val device = findDevice(monitoreeId, coreState)
        val deviceType = device?.type
        val monitoree = findMonitoree(monitoreeId, coreState)
        monitoree?.let {
            val startDate = date.toStartOfDay()
            val endDate = date.toEndOfDay()

            SleepVitalsApi.fetchSleepData(
                token,
                it,
                deviceType,
                startDate,
                endDate,
                TimeZone.getDefault().id,
                environment,
                onSuccess = { sleepStateDataPoints, otherDataPoints, sleepDetails ->
                    nextDispatcher.dispatch(
                        UpdateSleepData(
                            SleepResult.SleepSuccess(sleepStateDataPoints, otherDataPoints, sleepDetails),
                            monitoreeId,
                            date.dateToCalendarDate()
                        )
                    )
                },
                onFailure = {
                    nextDispatcher.dispatch(
                        UpdateSleepData(
                            SleepResult.SleepFailure(it),
                            monitoreeId,
                            date.dateToCalendarDate()
                        )
                    )
                }
            )
        }
    }

    /**
     * Same pattern for vitals: one day at the VitalsInterval.TenMinuteVitals interval. The six
     * success values are wrapped into VitalsResult.Success under the day's calendar date.
     */
    private fun fetchTenMinVitals(
        token: String,
        date: Date,
        environment: BackendStage,
        coreState: CoreState,
        nextDispatcher: NextDispatcher
    ) {
        val device = findDevice(monitoreeId, coreState)
        val deviceType = device?.type
        val monitoree = findMonitoree(monitoreeId, coreState)
        monitoree?.let {
            SleepVitalsApi.fetchVitalsData(token,
                it,
                deviceType,
                VitalsInterval.TenMinuteVitals.timeInterval,
                date.toStartOfDay(),
                date.toEndOfDay(),
                environment,
                onSuccess = { vitalsHistoryDataPoints, cameraVitalsDataPoints, heartRateVitalsSummary,
                               oxygenVitalsSummary, heartRateDetails, oxygenDetails ->
                    nextDispatcher.dispatch(
                        UpdateTenMinVitalsData(
                            VitalsResult.Success(
                                vitalsHistoryDataPoints,
                                cameraVitalsDataPoints,
                                heartRateVitalsSummary,
                                oxygenVitalsSummary,
                                heartRateDetails,
                                oxygenDetails
                            ),
                            monitoreeId,
                            date.dateToCalendarDate()
                        )
                    )
                },
                onFailure = {
                    nextDispatcher.dispatch(
                        UpdateTenMinVitalsData(
                            VitalsResult.Error(it!!),
                            monitoreeId,
                            date.dateToCalendarDate()
                        )
                    )
                })
        }
    }

    /**
     * Compares day, month and year of the current moment with the given date, so any time on
     * today's date matches.
     */
    private fun isSelectedDateToday(selectedDate: Date): Boolean {
        val now = Calendar.getInstance()
        val today = now.calendarToDate()
        return today.getDayOfMonth() == selectedDate.getDayOfMonth() &&
                today.getMonthValue() == selectedDate.getMonthValue() &&
                today.getYearValue() == selectedDate.getYearValue()
    }


    // For a specific date, request data that must be fetched
    enum class RequestType {
        TEN_MIN_VITALS, ONE_MIN_SLEEP, DAYS_WITH_DATA
    }

    /**
     * Starts one fetch. It returns without effect when there is no Firebase app or auth, or when
     * the state's matching ...Updated flag for this type is false. Otherwise it dispatches an Idle
     * result for the slot, then gets an ID token inside a GlobalScope coroutine and runs the
     * matching fetch.
     */
    private fun requestData(
        requestType: RequestType,
        smartSockHistoryState: SmartSockHistoryState,
        coreState: CoreState,
        nextDispatcher: NextDispatcher,
    ) {
        val app = coreState.firebaseApp ?: return
        val auth = app.firebaseAuth ?: return
        when (requestType) {
            RequestType.TEN_MIN_VITALS -> if (!smartSockHistoryState.isTenMinVitalsDataUpdated) return
            RequestType.ONE_MIN_SLEEP -> if (!smartSockHistoryState.isSleepDataUpdated) return
            RequestType.DAYS_WITH_DATA -> if (!smartSockHistoryState.isDaysWithDataUpdated) return
        }

        // The Idle action uses selectedDate and selectedMonthAndYear as they are now. The token
        // listener below reads those fields again when it fires, which may be after another action
        // has changed them.
        nextDispatcher.dispatch(
            when (requestType) {
                RequestType.TEN_MIN_VITALS -> UpdateTenMinVitalsData(
                    VitalsResult.Idle,
                    monitoreeId,
                    selectedDate.dateToCalendarDate()
                )
                RequestType.ONE_MIN_SLEEP -> UpdateSleepData(
                    SleepResult.SleepIdle,
                    monitoreeId,
                    selectedDate.dateToCalendarDate()
                )
                RequestType.DAYS_WITH_DATA -> UpdateDaysWithData(
                    DaysWithDataResponse.Idle,
                    monitoreeId,
                    selectedMonthAndYear
                )
            }
        )

        // With no signed-in user, the Idle result is left in place and no fetch runs.
        auth.currentUser?.apply {
            GlobalScope.launch {
                // getIdToken(false) returns the cached token unless it has expired. A success with
                // a null token goes no further.
                getIdToken(false).addOnSuccessListener {
                    it.token?.let {
                        when (requestType) {
                            RequestType.TEN_MIN_VITALS -> fetchTenMinVitals(
                                it,
                                selectedDate.toStartOfDay(),
                                coreState.configuration.environment,
                                coreState,
                                nextDispatcher,
                            )
                            RequestType.ONE_MIN_SLEEP -> fetchSleepData(
                                it,
                                selectedDate.toStartOfDay(),
                                coreState.configuration.environment,
                                coreState,
                                nextDispatcher,
                            )
                            RequestType.DAYS_WITH_DATA -> fetchDaysWithData(
                                it,
                                selectedMonthAndYear,
                                coreState.configuration.environment,
                                coreState,
                                nextDispatcher
                            )
                        }
                    }
                }.addOnFailureListener {
                    // Any token failure is reported as a ten-minute vitals error for the selected
                    // date, whichever request type was asked for.
                    nextDispatcher.dispatch(
                        UpdateTenMinVitalsData(
                            VitalsResult.Error("Firebase Auth failed"),
                            monitoreeId,
                            selectedDate.dateToCalendarDate()
                        )
                    )
                }
            }
        }
    }

    /**
     * Sleep counts as needed whenever the stored result for the day is anything but SleepSuccess,
     * including Idle and SleepFailure, so a failed day is requested again on the next missing-data
     * check.
     */
    private fun needsSleepData(
        selectedDate: Date,
        smartSockHistoryState: SmartSockHistoryState
    ): Boolean {
        return smartSockHistoryState.getSleepResult(selectedDate.dateToCalendarDate()) !is SleepResult.SleepSuccess
    }

    private fun needsTenMinVitals(
        selectedDate: Date,
        smartSockHistoryState: SmartSockHistoryState
    ): Boolean {
        // Same rule for vitals: only a stored VitalsResult.Success counts as present.
        return smartSockHistoryState.getVitalsState(selectedDate.dateToCalendarDate()) !is VitalsResult.Success
    }

    private fun needsDaysWithData(
        selectedMonth: MonthAndYear,
        smartSockHistoryState: SmartSockHistoryState
    ): Boolean {
        // A month without a success response is always needed. A successful one is fetched again
        // only for the current month, when its last day with data is absent or differs from
        // today's start of day. Example: the current month with yesterday as its last day gives
        // true, and a past month with any success gives false.
        val response = smartSockHistoryState.getMonthDaysWithData(selectedMonth)

        return if (response is DaysWithDataResponse.DaysWithDataSuccess) {
            val mostRecentSyncedDay = response.daysWithData.lastOrNull()
            val today = Date().toStartOfDay()
            val isCurrentMonth = selectedMonth.isCurrentMonth
            val needsUpdate =
                isCurrentMonth && (mostRecentSyncedDay == null || mostRecentSyncedDay != today)
            needsUpdate
        } else true
    }

    // Determine whether to request data for a given day
    private fun requestMissingData(
        smartSockHistoryState: SmartSockHistoryState,
        coreState: CoreState,
        nextDispatcher: NextDispatcher,
    ): Boolean {
        // Returns true only when none of the three kinds was needed. A needed kind counts as
        // dispatched even if requestData then returns early.
        var didNotDispatch = true

        // The three checks are independent, so one pass can start up to three requests.
        if (needsTenMinVitals(selectedDate, smartSockHistoryState)) {
            requestData(
                RequestType.TEN_MIN_VITALS,
                smartSockHistoryState,
                coreState,
                nextDispatcher
            );
            didNotDispatch = false
        }

        if (needsSleepData(selectedDate, smartSockHistoryState)) {
            requestData(
                RequestType.ONE_MIN_SLEEP,
                smartSockHistoryState,
                coreState,
                nextDispatcher
            )
            didNotDispatch = false
        }

        if (needsDaysWithData(selectedMonthAndYear, smartSockHistoryState)) {
            requestData(
                RequestType.DAYS_WITH_DATA,
                smartSockHistoryState,
                coreState,
                nextDispatcher
            )
            didNotDispatch = false
        }
        return didNotDispatch
    }

    /**
     * Only SmartSockHistoryAction instances are handled here; every other action passes straight
     * through.
     */
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        if (action !is SmartSockHistoryAction) {
            next.dispatch(action)
            return
        }
        // Read from state before the action is applied. Because a hit restamps the timer, it is
        // computed once per action and reused below.
        val shouldFetchTenMinVitals = shouldFetchVitals(sockHistoryStateMapper.map(store.state))
        var isNewDate = false
        var isNewMonth = false

        // Only date and month changes alter the fields here; every other history action just leads
        // to the checks below.
        when (action) {
            is SmartSockHistoryAction.RefreshSmartSockHistory,
            is SmartSockHistoryAction.RefreshedSmartSockHistory,
            is SmartSockHistoryAction.VitalsHistoryIsVisible,
            is SmartSockHistoryAction.UpdateCurrentMonitoreeId -> {
            }

            is SmartSockHistoryAction.UpdateSelectedDate -> {
                // Date equality includes the time of day, so a different time on the same day
                // still counts as a new date.
                isNewDate = selectedDate != action.date
                selectedDate = action.date
            }

            is SmartSockHistoryAction.UpdateSelectedMonth -> {
                isNewMonth = selectedMonthAndYear != action.monthAndYearDate
                selectedMonthAndYear = action.monthAndYearDate
            }
            is SmartSockHistoryAction.UpdateSleepData,
            is SmartSockHistoryAction.UpdateTenMinVitalsData,
            is SmartSockHistoryAction.UpdateDaysWithData -> {
            }
        }

        // The action is forwarded before any checks, so the state read below already reflects it,
        // such as a new currentMonitoreeId.
        next.dispatch(action)
        val smartSockState = sockHistoryStateMapper.map(store.state)
        // monitoreeId still holds the previous value here, so a monitoree change in state forces a
        // check.
        val forceCheck =
            (action is SmartSockHistoryAction.RefreshSmartSockHistory || isNewDate || monitoreeId != smartSockState.currentMonitoreeId)

        // A month change only refreshes days-with-data and returns. It skips the vitals and sleep
        // checks even if forceCheck or the timer would have triggered them.
        if (isNewMonth) {
            if (needsDaysWithData(
                    selectedMonthAndYear,
                    sockHistoryStateMapper.map(store.state)
                )
            ) {
                requestData(
                    RequestType.DAYS_WITH_DATA,
                    sockHistoryStateMapper.map(store.state),
                    middlewareMapper.map(store.state),
                    next
                )
            }
            return
        } else if (
            !shouldFetchTenMinVitals &&
            !forceCheck
        ) {
            return
        }
        val restState = sockHistoryStateMapper.map(store.state)
        // Stored before any request, because the fetch methods and their callbacks read this
        // field.
        monitoreeId = restState.currentMonitoreeId
        // A timer hit, or today being selected while isNeedsRefresh is set, refetches vitals and
        // sleep even if successful results are already stored. Days-with-data is not requested on
        // this path.
        if (shouldFetchTenMinVitals ||
            (isSelectedDateToday(selectedDate) && restState.isNeedsRefresh)
        ) {
            requestData(
                RequestType.TEN_MIN_VITALS,
                sockHistoryStateMapper.map(store.state),
                middlewareMapper.map(store.state),
                next
            )
            requestData(
                RequestType.ONE_MIN_SLEEP,
                sockHistoryStateMapper.map(store.state),
                middlewareMapper.map(store.state),
                next
            )
        } else {
            // Otherwise only what is missing for the selected day and month is requested.
            val didNotUpdate =
                requestMissingData(
                    sockHistoryStateMapper.map(store.state),
                    middlewareMapper.map(store.state),
                    next
                )
            // When nothing was needed, RefreshedSmartSockHistory is sent on through next.
            if (didNotUpdate) {
                next.dispatch(SmartSockHistoryAction.RefreshedSmartSockHistory)
            }
        }
    }
}
