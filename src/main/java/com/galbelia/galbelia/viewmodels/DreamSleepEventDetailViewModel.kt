/*
 * Builds a single UI snapshot for a sleep event detail screen from three inputs: the selected
 * sleep event, the store's sock feature flags and its sleep and vitals session state. A flow
 * started in init rebuilds the snapshot whenever the feature-flag and session pair changes. The
 * public select and update methods rebuild it at once from the current store state, and both paths
 * go through buildUiState and newState. buildUiState chains copy-based steps in a fixed order and
 * reads the mutable selectedSleepEvent, selectedDate and hasAutoRefreshed fields that both paths
 * share. History lookups are keyed by the selected monitoree's id and the start of the event's
 * first day, while the tooltip, edit, info and history handlers only dispatch navigation actions.
 */
package com.galbelia.galbelia.viewmodels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.debug.ConfigurationLocales
import app.climate.getToFahrenheitRounded
import app.prilenix.SleepResult
import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepSessionType
import app.prilenix.SleepStateDataPoint
import app.prilenix.VitalsHistoryDataPoint
import app.prilenix.VitalsResult
import app.navigation.SleepDetailAction
import app.navigation.SleepStatusState
import app.network.TimeProvider
import app.network.toEndOfDay
import app.network.toStartOfDay
import app.network.usesMetric
import app.network.withSeconds
import app.sleep.event.Event2
import app.sleep.event.endTimeAsDate
import app.sleep.event.startTimeAsDate
import app.state2.Store
import app.state3.AppState2
import app.util.DreamSessionFormatter
import app.util.epochToDate
import app.util.getTimeWindowStartDate
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.PrileNixSessionAction
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sock.state.PrileNixSleepSessionInfo
import sock.state.PrileNixSessionState
import sock.state.SockFeatureFlagState
import sock.state.ValuePlotPoint

/**
 * ViewModel for the sleep event detail screen. Builds the UI state from the
 * selected sleep event, the feature flags and the Dream Sock sleep and vitals data.
 */
class DreamSleepEventDetailViewModel(
    private val store: Store<AppState2>,
    private val localeProvider: ConfigurationLocales,
    private val dateTimeProvider: TimeProvider
) : ViewModel() {

    /**
     * Immutable snapshot of the screen, filled by passing a default instance through the
     * copy-based steps in buildUiState; session fields stay 0 or empty when no overlapping session
     * is found, and the selected* fields stay null until a date is selected or derived.
     */
    data class UiContent(
        val selectedDate: Date? = null,
        val selectedSleepState: SleepStateDataPoint? = null,
        val selectedOxygenState: ValuePlotPoint? = null,
        val selectedHeartRateState: ValuePlotPoint? = null,
        val selectedMovementState: ValuePlotPoint? = null,
        val selectedNoiseState: ValuePlotPoint? = null,
        val selectedRoomTempState: ValuePlotPoint? = null,
        val selectedHumidityState: ValuePlotPoint? = null,
        val showHistoricalHeartRate: Boolean = false,
        val showHistoricalOxygen: Boolean = false,
        val showScrollableOxygen: Boolean = false,
        val showScrollableHeartRate: Boolean = false,
        val showScrollableHeartRateTooltip: Boolean = false,
        val showDetailedGraphs: Boolean = false,
        val showSleepDetailAverageHeartRate: Boolean = false,
        val showSleepDetailAverageOxygen: Boolean = false,
        val eventName: String? = null,
        val eventStartDate: Date = Date(),
        val eventEndDate: Date = Date(),
        val eventNotes: String = "",
        val isEventInProgress: Boolean = false,
        val vitalsData: VitalsData = VitalsData(),
        val sleepStateData: List<SleepStateDataPoint> = emptyList(),
        val sleepQuality: Float? = null,
        val isCurrentSession: Boolean = false,
        val hasSleepStateData: Boolean = false,
        val sessionStartTime: Long = 0,
        val sessionEndTime: Long = 0,
        val sessionStartTimeString: String = "",
        val sessionEndTimeString: String = "",
        val earliestSleepStateOrVitalsStartDate: Date? = null,
        val latestSleepStateOrVitalsEndDate: Date? = null,
        val awakeMinutes: Int = 0,
        val lightSleepMinutes: Int = 0,
        val deepSleepMinutes: Int = 0,
        val totalMinutes: Int = 0,
        val hasMovementData: Boolean = false,
        val hasNoiseData: Boolean = false,
        val hasHumidityData: Boolean = false,
        val hasRoomTemperatureData: Boolean = false,
        val hasOxygenData: Boolean = false,
        val hasHeartRateData: Boolean = false,
        val hasHeartRateAverageData: Boolean = false,
        val hasOxygenAverageData: Boolean = false
    )

    /**
     * Chart series for one event, one ValuePlotPoint per vitals window that carried that metric,
     * plus integer averages of the heart rate and oxygen series; the default instance, with null
     * averages, is used when no monitoree is selected.
     */
    data class VitalsData(
        val heartRateData: List<ValuePlotPoint> = emptyList(),
        val oxygenData: List<ValuePlotPoint> = emptyList(),
        val movementData: List<ValuePlotPoint> = emptyList(),
        val roomTempData: List<ValuePlotPoint> = emptyList(),
        val humidityData: List<ValuePlotPoint> = emptyList(),
        val noiseData: List<ValuePlotPoint> = emptyList(),
        val heartRateAverage: Int? = null,
        val oxygenAverage: Int? = null
    ) {
        // True only when all six series hold at least one point, so a single empty series makes
        // this false.
        fun hasAnyData(): Boolean {
           return heartRateData.isNotEmpty() &&
                oxygenData.isNotEmpty() && movementData.isNotEmpty() &&
                roomTempData.isNotEmpty() &&
                humidityData.isNotEmpty() && noiseData.isNotEmpty()
        }
    }

    /**
     * Both variants carry the same content; buildUiState picks SleepDataChangedState when the
     * sleep state list differs from the one currently published, and InitialState otherwise.
     */
    sealed class UiState {
        abstract val uiContent: UiContent

        data class InitialState(override val uiContent: UiContent) : UiState()
        data class SleepDataChangedState(override val uiContent: UiContent) : UiState()
    }

    /**
     * Starts from an all-default snapshot so collectors have a value before the store flow first
     * emits.
     */
    private val mutableUiState = MutableStateFlow<UiState>(
        UiState.InitialState(UiContent())
    )
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Set by onSleepEventSelected and onSleepEventUpdated; while it is null, buildUiState uses the
     * provider's current date for both event bounds.
     */
    private var selectedSleepEvent: Event2? = null
    /**
     * Sticky chart selection: set by selectDate, or by withSelectedDate from the first non-null
     * earliest data date, and kept across later rebuilds.
     */
    private var selectedDate: Date? = null
    /**
     * One-shot guard so refreshDreamDataIfNeeded runs at most once per view model, on the first
     * build that has an event.
     */
    private var hasAutoRefreshed: Boolean = false

    /**
     * The pair is compared before rebuilding so store changes elsewhere cause no work, and the
     * built state is compared again so an identical snapshot is not re-published; each rebuild
     * also reads the current event and selected date fields.
     */
    init {
        store.stateFlow
            .map { it.sock.featureFlagState to it.sock.prileNixSessionState }
            .distinctUntilChanged()
            .map { (featureFlags, sockSessionState) ->
                buildUiState(featureFlags, sockSessionState)
            }
            .distinctUntilChanged()
            .onEach(::newState)
            .launchIn(viewModelScope)
    }

    /**
     * Wraps an already rounded value with the vitals window's first reading, window start and last
     * reading times, each converted with epochToDate.
     */
    private fun createChartPoint(
        vitalsDataPoint: VitalsHistoryDataPoint,
        value: Int
    ): ValuePlotPoint {
        return ValuePlotPoint(
            valueToPlot = value,
            firstReadingDate = vitalsDataPoint.firstReadingTime.epochToDate(),
            timeWindowStartDate = vitalsDataPoint.timeWindowStartTime.epochToDate(),
            lastReadingDate = vitalsDataPoint.lastReadingTime.epochToDate())
    }
    /**
     * Takes the earliest start across the first sleep state and the first point of all six vitals
     * series, then lifts it to the event start if it falls before it; for an event at 22:00 with
     * heart rate first read at 21:55, the result is 22:00, while 22:05 is kept as is and all-empty
     * data gives null.
     */
    private fun clampStartDate(uiContent: UiContent): UiContent {
        val dates = mutableListOf<Date?>()
        dates.add(uiContent.sleepStateData.firstOrNull()?.let { DreamSessionFormatter.timeWindowStart(it) })
        dates.add(uiContent.vitalsData.oxygenData.firstOrNull()?.firstReadingDate)
        dates.add(uiContent.vitalsData.heartRateData.firstOrNull()?.firstReadingDate)
        dates.add(uiContent.vitalsData.movementData.firstOrNull()?.firstReadingDate)
        dates.add(uiContent.vitalsData.noiseData.firstOrNull()?.firstReadingDate)
        dates.add(uiContent.vitalsData.humidityData.firstOrNull()?.firstReadingDate)
        dates.add(uiContent.vitalsData.roomTempData.firstOrNull()?.firstReadingDate)

        val earliest = dates.filterNotNull().minOrNull()
        val startOfEventDate = uiContent.eventStartDate

        return uiContent.copy(
            earliestSleepStateOrVitalsStartDate = when {
                earliest != null && earliest.before(startOfEventDate) -> startOfEventDate
                else -> earliest
            }
        )
    }

    /**
     * Mirror of clampStartDate: takes the latest of the last sleep state's window start and each
     * series' last reading, and lowers it to the event end if it falls after it; all-empty data
     * gives null.
     */
    private fun clampEndDate(uiContent: UiContent): UiContent {
        val dates = mutableListOf<Date?>()
        dates.add(uiContent.sleepStateData.lastOrNull()?.let { DreamSessionFormatter.timeWindowStart(it) })
        dates.add(uiContent.vitalsData.oxygenData.lastOrNull()?.lastReadingDate)
        dates.add(uiContent.vitalsData.heartRateData.lastOrNull()?.lastReadingDate)
        dates.add(uiContent.vitalsData.movementData.lastOrNull()?.lastReadingDate)
        dates.add(uiContent.vitalsData.noiseData.lastOrNull()?.lastReadingDate)
        dates.add(uiContent.vitalsData.humidityData.lastOrNull()?.lastReadingDate)
        dates.add(uiContent.vitalsData.roomTempData.lastOrNull()?.lastReadingDate)

        val latest = dates.filterNotNull().maxOrNull()
        val endOfEventDate = uiContent.eventEndDate

        return uiContent.copy(
            latestSleepStateOrVitalsEndDate = when {
                latest != null && latest.after(endOfEventDate) -> endOfEventDate
                else -> latest
            }
        )
    }

    /**
     * Needs an exact Date match against a window start, so a selected date between window starts
     * finds no sleep state; the first match in list order wins.
     */
    private fun findSleepStateForDate(
        selectedDate: Date,
        sleepStateData: List<SleepStateDataPoint>
    ): SleepStateDataPoint? {
        return sleepStateData.firstOrNull { sleepState ->
            DreamSessionFormatter.timeWindowStart(sleepState) == selectedDate
        }
    }

    /**
     * All three dates pass through withSeconds(0) before an inclusive range check, and the first
     * point in list order whose reading span contains the selected date is returned.
     */
    private fun findChartPointForDate(
        selectedDate: Date,
        vitalsDataToPlot: List<ValuePlotPoint>
    ): ValuePlotPoint? {
        return vitalsDataToPlot.firstOrNull { vitalsState ->
            val firstReadingDate = vitalsState.firstReadingDate.withSeconds(0)
            val lastReadingDate = vitalsState.lastReadingDate.withSeconds(0)
            val selectedDate = selectedDate.withSeconds(0)

            selectedDate >= firstReadingDate && selectedDate <= lastReadingDate
        }
    }

    /**
     * Only sessions in the history stored under the start of the event's first day are searched;
     * the result is null when no monitoree is selected or the lookup is not a SleepSuccess.
     */
    private fun findOverlappingSleepSession(
        prileNixSessionState: PrileNixSessionState,
        eventStartDate: Date,
        eventEndDate: Date
    ): SleepSessionDataPoint? {
        val selectedMonitoree = store.state.app.monitoreeState.selectedMonitoree
        return selectedMonitoree?.id?.let { serialNumber ->
            val sleepResult = prileNixSessionState.findSleepHistory(
                serialNumber,
                eventStartDate.toStartOfDay()
            )

            // The first session in list order that satisfies any branch wins, so later overlapping
            // sessions are ignored.
            val sessions = (sleepResult as? SleepResult.SleepSuccess)?.sleepSessionDataPoints
            // Session times are in seconds; a session matches when it starts with the event,
            // covers the event start, or starts within the event.
            sessions?.firstOrNull { session ->
                when {
                    session.startTime.toLong() == eventStartDate.time / 1000 -> true
                    session.startTime <= eventStartDate.time / 1000 && session.endTime >= eventStartDate.time / 1000 -> true
                    eventStartDate.time / 1000 <= session.startTime && eventEndDate.time / 1000 >= session.startTime -> true
                    else -> false
                }
            }
        }
    }

    /**
     * Keeps sleep states whose window start lies between the event start and end, both ends
     * inclusive after withSeconds(0); an unselected monitoree or a result that is not SleepSuccess
     * yields an empty list.
     */
    private fun getSleepStatesInRange(
        prileNixSessionState: PrileNixSessionState,
        eventStartDate: Date,
        eventEndDate: Date
    ): List<SleepStateDataPoint> {
        val selectedMonitoree = store.state.app.monitoreeState.selectedMonitoree
        val stateList = selectedMonitoree?.id?.let { id ->
            prileNixSessionState.findSleepHistory(
                id,
                eventStartDate.toStartOfDay()
            )?.let { (it as? SleepResult.SleepSuccess)?.sleepStateDataPoints }
        } ?: emptyList()

        if (selectedMonitoree?.id == null) {
            return emptyList()
        }

        // Both bounds test the state's window start, so a state starting exactly at the event end
        // is kept.
        return stateList.filter { sleep ->
            val sleepStateDate = DreamSessionFormatter.timeWindowStart(sleep)
            val startsInRange = sleepStateDate >= eventStartDate.withSeconds(0)
            val endsInRange = DreamSessionFormatter.timeWindowStart(sleep) <= eventEndDate.withSeconds(0)

            when {
                startsInRange && endsInRange -> true
                else -> false
            }
        }
    }

    /**
     * Filters the day's vitals windows to those whose window start lies inside the event, both
     * ends inclusive, then converts them into chart series; no monitoree gives an empty VitalsData
     * with null averages.
     */
    private fun getVitalsInRange(
        prileNixSessionState: PrileNixSessionState,
        eventStartDate: Date,
        eventEndDate: Date
    ): VitalsData {
        return store.state.app.monitoreeState.selectedMonitoree?.id?.let { id ->
            val vitalsResult = prileNixSessionState.findVitalHistory(
                id,
                eventStartDate.toStartOfDay()
            )
            // A result that is not VitalsResult.Success is treated like an empty history, giving
            // empty series and averages of 0.
            val vitalsDataPoints =
                (vitalsResult as? VitalsResult.Success)?.vitalsHistoryDataPoints ?: emptyList()

            buildVitalsData(vitalsDataPoints.filter { vitals ->
                val vitalsStartDate = getTimeWindowStartDate(vitals)
                val startsInRange = vitalsStartDate >= eventStartDate.withSeconds(0)
                val endsInRange = getTimeWindowStartDate(vitals) <= eventEndDate.withSeconds(0)

                when {
                    startsInRange && endsInRange -> true
                    else -> false
                }
            })
        } ?: VitalsData()
    }

    /**
     * Asks the store to fetch sleep and vitals data for the whole calendar span of the event, from
     * the start of its first day to the end of its last day.
     */
    private fun refreshDreamDataIfNeeded(
        uiContent: UiContent,
        prileNixSessionState: PrileNixSessionState
    ) {
        val selectedMonitoree = store.state.app.monitoreeState.selectedMonitoree
        selectedMonitoree?.id?.let { serialNumber ->
            val dataInfo = PrileNixSleepSessionInfo(
                serialNumber,
                uiContent.eventStartDate.toStartOfDay(),
                uiContent.eventEndDate.toEndOfDay()
            )
            // Counts as loaded only when both the sleep lookup and the vitals lookup succeeded for
            // the event's first day.
            val hasSleepHistory = prileNixSessionState.findSleepHistory(
                serialNumber,
                uiContent.eventStartDate.toStartOfDay()
            ) is SleepResult.SleepSuccess &&
                prileNixSessionState.findVitalHistory(
                    serialNumber,
                    uiContent.eventStartDate.toStartOfDay()
                ) is VitalsResult.Success

            // Dispatches when either history is missing and either no sleep states were found or
            // at least one vitals series is empty.
            if (!hasSleepHistory &&
                (uiContent.sleepStateData.isEmpty() || !uiContent.vitalsData.hasAnyData())
            ) {
                store.dispatch(
                    PrileNixSessionAction.RefreshDreamSleepAndVitalDataForDateRange(dataInfo))
            }
        }
    }

    /**
     * A null event gives a null name, empty notes, both dates set to the current date and
     * isEventInProgress true, because a null end time counts as empty.
     */
    private fun withSleepEvent(uiContent: UiContent, sleepEvent: Event2?): UiContent {
        return uiContent.copy(
            eventName = sleepEvent?.name,
            eventStartDate = sleepEvent?.startTimeAsDate() ?: dateTimeProvider.currentDate,
            eventEndDate = sleepEvent?.endTimeAsDate() ?: dateTimeProvider.currentDate,
            eventNotes = sleepEvent?.notes ?: "",
            isEventInProgress = sleepEvent?.endTime.isNullOrEmpty()
        )
    }

    /**
     * Copies each feature flag's current value into the matching display switch; the charts read
     * these switches rather than the flags.
     */
    private fun withFeatureFlags(
        uiContent: UiContent,
        featureFlagState: SockFeatureFlagState
    ): UiContent {
        return uiContent.copy(
            showHistoricalHeartRate = featureFlagState.sleepHistoricalHeartRate.value,
            showHistoricalOxygen = featureFlagState.sleepHistoricalOxygenLevel.value,
            showScrollableOxygen = featureFlagState.oxygenScrollableChart.value,
            showScrollableHeartRate = featureFlagState.heartRateScrollableChart.value,
            showScrollableHeartRateTooltip = featureFlagState.heartRateScrollableChartTooltip.value,
            showDetailedGraphs = featureFlagState.detailedChartsGraphs.value,
            showSleepDetailAverageHeartRate = featureFlagState.sleepDetailAverageHeartRate.value,
            showSleepDetailAverageOxygen = featureFlagState.sleepDetailAverageOxygen.value,
        )
    }

    /**
     * Resolves the selected date against the sleep states and each vitals series; with no selected
     * date every selected* field becomes null.
     */
    private fun withSelectedStates(uiContent: UiContent): UiContent {
        val sleepStates = uiContent.sleepStateData
        val vitals = uiContent.vitalsData

        val sleepForSelectedDate = selectedDate?.let { date ->
            findSleepStateForDate(date, sleepStates)
        }
        val oxygenChartPlot = selectedDate?.let { date ->
            findChartPointForDate(date, vitals.oxygenData)
        }
        val heartRateChartPlot = selectedDate?.let { date ->
            findChartPointForDate(date, vitals.heartRateData)
        }
        val movementChartPlot = selectedDate?.let { date ->
            findChartPointForDate(date, vitals.movementData)
        }
        val noiseChartPlot = selectedDate?.let { date ->
            findChartPointForDate(date, vitals.noiseData)
        }
        val temperatureChartPlot = selectedDate?.let { date ->
            findChartPointForDate(date, vitals.roomTempData)
        }
        val humidityChartPlot = selectedDate?.let { date ->
            findChartPointForDate(date, vitals.humidityData)
        }

        return uiContent.copy(
            selectedSleepState = sleepForSelectedDate,
            selectedOxygenState = oxygenChartPlot,
            selectedHeartRateState = heartRateChartPlot,
            selectedMovementState = movementChartPlot,
            selectedNoiseState = noiseChartPlot,
            selectedRoomTempState = temperatureChartPlot,
            selectedHumidityState = humidityChartPlot,
        )
    }

    /**
     * Writes back to the field, so the first derived date sticks and later builds do not move it
     * to a new earliest date.
     */
    private fun withSelectedDate(uiContent: UiContent): UiContent {
        selectedDate = selectedDate ?: uiContent.earliestSleepStateOrVitalsStartDate

        return uiContent.copy(
            selectedDate = selectedDate
        )
    }

    /**
     * Copies the matched session's quality, times, formatted times and minute counts, or zeros and
     * empty strings when no session matches; totalMinutes counts light and deep sleep but not
     * awake time, so 40 awake, 200 light and 90 deep gives 290.
     */
    private fun withSleepSession(
        uiContent: UiContent,
        prileNixSessionState: PrileNixSessionState,
        eventStartDate: Date,
        eventEndDate: Date
    ): UiContent {
        val sleepSession =
            findOverlappingSleepSession(prileNixSessionState, eventStartDate, eventEndDate)

        return uiContent.copy(
            sleepQuality = sleepSession?.sleepQuality,
            isCurrentSession = sleepSession?.sessionType == SleepSessionType.Current,
            sessionStartTime = sleepSession?.startTime?.toLong() ?: 0,
            sessionEndTime = sleepSession?.endTime?.toLong() ?: 0,
            sessionStartTimeString = sleepSession?.let {
                DreamSessionFormatter.formatSessionStartTime(it)
            } ?: "",
            sessionEndTimeString = sleepSession?.let {
                DreamSessionFormatter.formatSessionEndTime(it)
            } ?: "",
            awakeMinutes = sleepSession?.awakeMinutes ?: 0,
            lightSleepMinutes = sleepSession?.lightSleepMinutes ?: 0,
            deepSleepMinutes = sleepSession?.deepSleepMinutes ?: 0,
            totalMinutes = (sleepSession?.lightSleepMinutes ?:
            0) + (sleepSession?.deepSleepMinutes ?: 0),
        )
    }

    /**
     * Stores the filtered sleep states and a matching flag that is true when at least one state
     * falls in the event.
     */
    private fun withSleepStates(
        uiContent: UiContent,
        prileNixSessionState: PrileNixSessionState
    ): UiContent {
        val sleepStates =
            getSleepStatesInRange(prileNixSessionState, uiContent.eventStartDate, uiContent.eventEndDate)

        return uiContent.copy(
            sleepStateData = sleepStates,
            hasSleepStateData = sleepStates.isNotEmpty()
        )
    }

    /**
     * Order matters here: the event must set its dates before the session, vitals and sleep-state
     * lookups use them, the clamps need the loaded data, withSelectedDate needs the clamped
     * earliest date, and withSelectedStates needs the resolved selection.
     */
    private fun buildUiState(
        featureFlagState: SockFeatureFlagState,
        prileNixSessionState: PrileNixSessionState
    ): UiState {
        var startingUiContent = withFeatureFlags(withSleepEvent(UiContent(), selectedSleepEvent), featureFlagState)
        startingUiContent = withSleepSession(
            startingUiContent,
            prileNixSessionState,
            startingUiContent.eventStartDate,
            startingUiContent.eventEndDate
        )

        startingUiContent = withSelectedStates(
            withSelectedDate(
                clampEndDate(
                    clampStartDate(
                        withSleepStates(
                            withVitals(
                                startingUiContent, prileNixSessionState, startingUiContent
                                    .eventStartDate, startingUiContent.eventEndDate
                            ),
                            prileNixSessionState
                        )
                    )
                )
            )
        )

        val hasEvent = selectedSleepEvent != null

        // Trigger a refresh check once, the first time an event is available
        if (!hasAutoRefreshed && hasEvent) {
            hasAutoRefreshed = true
            refreshDreamDataIfNeeded(startingUiContent, prileNixSessionState)
        }

        // Compares against the currently published snapshot, so the first build that finds sleep
        // states reports SleepDataChangedState and an unchanged list reports InitialState.
        return when  {
            startingUiContent.sleepStateData != uiState.value.uiContent.sleepStateData ->
                UiState.SleepDataChangedState(startingUiContent)
            else -> {
                UiState.InitialState(startingUiContent)
            }
        }
    }


    /**
     * Stores the filtered series and derives one presence flag per series; an average of 0, which
     * buildVitalsData produces for an empty series, sets the matching average flag to false.
     */
    private fun withVitals(
        uiContent: UiContent,
        prileNixSessionState: PrileNixSessionState,
        eventStartDate: Date,
        eventEndDate: Date
    ): UiContent {
        val vitalsData =
            getVitalsInRange(prileNixSessionState, eventStartDate, eventEndDate)

        val hasOxygenData = vitalsData.oxygenData.isNotEmpty()
        val hasHeartRateData = vitalsData.heartRateData.isNotEmpty()
        val hasRoomTemperatureData = vitalsData.roomTempData.isNotEmpty()
        val hasHumidityData = vitalsData.humidityData.isNotEmpty()
        val hasNoiseData = vitalsData.noiseData.isNotEmpty()
        val hasMovementData = vitalsData.movementData.isNotEmpty()
        val heartRateAverage = vitalsData.heartRateAverage
        val oxygenAverage = vitalsData.oxygenAverage

        return uiContent.copy(
            vitalsData = vitalsData,
            hasMovementData = hasMovementData,
            hasNoiseData = hasNoiseData,
            hasHumidityData = hasHumidityData,
            hasRoomTemperatureData = hasRoomTemperatureData,
            hasOxygenData = hasOxygenData,
            hasHeartRateData = hasHeartRateData,
            hasHeartRateAverageData = heartRateAverage == null || heartRateAverage != 0,
            hasOxygenAverageData = oxygenAverage == null || oxygenAverage != 0
        )
    }

    /**
     * Walks the windows once and adds a point to a series only when that window carries the
     * metric, so the series can differ in length and the same window can appear in several of
     * them.
     */
    private fun buildVitalsData(vitalsDataPoints: List<VitalsHistoryDataPoint>): VitalsData {
        val heartRates = mutableListOf<ValuePlotPoint>()
        val oxygenLevels = mutableListOf<ValuePlotPoint>()
        val movementData = mutableListOf<ValuePlotPoint>()
        val roomTemps = mutableListOf<ValuePlotPoint>()
        val humidity = mutableListOf<ValuePlotPoint>()
        val noise = mutableListOf<ValuePlotPoint>()

        for (dataPoint in vitalsDataPoints) {
            // Heart rate, oxygen and movement averages are rounded to the nearest integer, while
            // temperature, humidity and noise averages below are cut with toInt.
            dataPoint.averageHeartRate?.roundToInt()?.let {
                heartRates.add(createChartPoint(dataPoint, it))
            }
            dataPoint.averageOxygen?.roundToInt()?.let {
                oxygenLevels.add(createChartPoint(dataPoint, it))
            }
            dataPoint.averageMovement?.roundToInt()?.let {
                movementData.add(createChartPoint(dataPoint, it))
            }
            dataPoint.temperature?.avg?.toInt()?.let {
                val finalTempToPlot = when {
                    // The truncated temperature is plotted as is under a metric default locale,
                    // and otherwise passed through getToFahrenheitRounded.
                    usesMetric(localeProvider.getDefaultLocale()) -> it
                    else -> getToFahrenheitRounded(it).toInt()
                }
                roomTemps.add(createChartPoint(dataPoint, finalTempToPlot))

            }
            dataPoint.humidity?.avg?.toInt()?.let {
                humidity.add(createChartPoint(dataPoint, it))
            }
            dataPoint.noise?.avg?.toInt()?.let {
                noise.add(createChartPoint(dataPoint, it))
            }
        }

        // The averages use integer division, and the size is raised to at least 1 so an empty
        // series gives 0 instead of failing; heart rates 60, 61 and 62 give 183 / 3 = 61, and 70
        // and 71 give 141 / 2 = 70.
        return VitalsData(
            heartRateData = heartRates,
            oxygenData = oxygenLevels,
            movementData = movementData,
            roomTempData = roomTemps,
            humidityData = humidity,
            noiseData = noise,
            heartRateAverage = heartRates.sumOf { it.valueToPlot } / heartRates.size
                .coerceAtLeast(1),
            oxygenAverage = oxygenLevels.sumOf { it.valueToPlot } / oxygenLevels.size
                .coerceAtLeast(1)
        )
    }

    /**
     * Select a specific date to highlight in the charts.
     */
    fun selectDate(selectedDate: Date) {
        // Selecting the date already chosen does nothing; otherwise the state is rebuilt at once,
        // because the store flow only emits when flags or session state change.
        if (selectedDate != this.selectedDate) {
            this.selectedDate = selectedDate
            newState(
                buildUiState(
                    store.state.sock.featureFlagState,
                    store.state.sock.prileNixSessionState)
            )
        }
    }

    /**
     * Called when the sleep event was updated, to refresh the screen.
     */
    fun onSleepEventUpdated(event: Event2) {
        // Rebuilds from the current store snapshot so the new event's dates and details show
        // without waiting for a store emission; hasAutoRefreshed is not reset here.
        selectedSleepEvent = event
        newState(
            buildUiState(
                store.state.sock.featureFlagState,
                store.state.sock.prileNixSessionState
            )
        )
    }

    /**
     * Select the sleep event to view.
     */
    fun onSleepEventSelected(sleepEvent: Event2?) {
        // Passing null clears the event, which makes the next build fall back to the current date
        // for the event bounds; the stored selectedDate is kept.
        selectedSleepEvent = sleepEvent
        newState(
            buildUiState(
                store.state.sock.featureFlagState,
                store.state.sock.prileNixSessionState
            )
        )
    }

    /**
     * Packs the three resource ids into a tooltip info payload and dispatches a navigation action
     * to show the tooltip screen.
     */
    private fun showScrubbableTooltip(
        @DrawableRes tooltipIconRes: Int,
        @StringRes tooltipLabelRes: Int,
        @StringRes tooltipDescriptionRes: Int
    ) {
        store.dispatch(NavigationAction.ShowScrubbableGraphTooltipInfoScreen(
            SleepDetailAction.ScrubbableGraphTooltipInfo(
                tooltipIconRes = tooltipIconRes,
                tooltipLabelRes = tooltipLabelRes,
                tooltipDescriptionRes = tooltipDescriptionRes)
        ))
    }

    /**
     * Does nothing until an event has been selected or updated.
     */
    fun onEditSleepEventClicked() {
        selectedSleepEvent?.let {
            store.dispatch(NavigationAction.ShowRoutineBuilderEditSleepEventBottomSheet(it))
        }
    }

    /**
     * The only writer of the published state, used by both the store flow and the public rebuild
     * methods.
     */
    private fun newState(uiState: UiState) {
        mutableUiState.value = uiState
    }

    companion object

    fun showOxygenTooltip() = showScrubbableTooltip(
        tooltipIconRes = R.drawable.ic_lungs_white,
        tooltipLabelRes = R.string.oxygen,
        tooltipDescriptionRes = R.string.dream_oxygen_scrubbable_graph_tooltip_description
    )

    fun showHeartRateTooltip() = showScrubbableTooltip(
        tooltipIconRes = R.drawable.ic_heart_white,
        tooltipLabelRes = R.string.heart_rate,
        tooltipDescriptionRes = R.string.dream_hr_scrubbable_graph_tooltip_description
    )

    fun onInfoClicked() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Rested))
    }

    /**
     * Returns false after dispatching the history navigation action.
     */
    fun onHistoryClicked(): Boolean {
        store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return false
    }
}
