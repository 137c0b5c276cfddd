/*
 * Holds the smart sock history screen's state for the selected monitoree and date, and derives
 * chart data from cached per-day vitals, sleep and days-with-data results. Every lookup goes
 * through currentMonitoreeId first, then a CalendarDate or MonthAndYear key, and falls back to an
 * empty or loading value when nothing is cached. Sleep summaries and vitals history read the dates
 * six hours before and after the selected time, merge those two days' series, and keep only the
 * points inside that twelve-hour window. The alert methods turn each reading window of a day into
 * one or two plot values, chosen by which alerts fall inside it.
 */
package sock.state

import app.prilenix.DaysWithDataResponse
import app.prilenix.Empty
import app.prilenix.SleepResult
import app.prilenix.SleepStateDataPoint
import app.prilenix.Unloaded
import app.prilenix.VitalType
import app.prilenix.VitalsHourlyDataPoint
import app.prilenix.VitalsHourlyDataPointsForDay
import app.prilenix.VitalsInterval
import app.prilenix.VitalsResult
import app.prilenix.VitalsSummary
import app.network.CalendarDate
import sock.state.DateAndMaxMinAvgValues as VitalRangeSummary
import sock.state.DateAndValueToPlot as AlertWindow
import app.network.MonthAndYear
import app.network.getMonthValue
import app.network.getYearValue
import app.network.toCalendarDate
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * SmartSock History State
 *
 * This data class holds all the state information for the history
 *
 *
 * @property currentMonitoreeId The ID of the current monitoree
 * @property selectedDate The selected date in the UI
 * @property selectedMonth The selected month
 * @property vitalsHistoryResults Results of vital signs history per monitoree
 * @property cameraVitalsHistoryResults Results of camera vital signs history per monitoree
 * @property sleepHistoryResults Results of sleep history per monitoree
 * @property daysWithDataResults Results of days with data by month per monitoree
 *
 * @property needsRefresh Flag to indicate if data needs to be refreshed
 * @property vitalsHistoryIsVisible Flag to indicate if the vitals history is visible
 * @property isDaysWithDataUpdated Flag to indicate if the days with data is updated
 * @property isTenMinVitalsDataUpdated Flag to indicate if the 10-minute vitals data is updated
 * @property isSleepDataUpdated Flag to indicate if the sleep data is updated
 */
data class SmartSockHistoryState(
    //TODO: BIG MAP HERE. OPTIMIZE THIS
    var currentMonitoreeId: String = "",
    var selectedDate: Date = Date(),
    var selectedMonth: MonthAndYear = MonthAndYear(selectedDate.getYearValue(), selectedDate.getMonthValue()),
    val vitalsHistoryResults: Map<String, Map<CalendarDate, VitalsResult>> = mapOf(),
    var cameraVitalsHistoryResults: MutableMap<String, MutableMap<CalendarDate, Any>> = mutableMapOf(),
    val sleepHistoryResults: Map<String, Map<CalendarDate, SleepResult>> = mapOf(),
    var daysWithDataResults: MutableMap<String, MutableMap<MonthAndYear, DaysWithDataResponse>> = mutableMapOf(),
    var needsRefresh: Boolean = false,
    var vitalsHistoryIsVisible: Boolean = false,
    var isDaysWithDataUpdated: Boolean = true,
    var isTenMinVitalsDataUpdated: Boolean = true,
    var isSleepDataUpdated: Boolean = true
) {
    /**
     * Read-only alias for needsRefresh. It returns the current value of the var each time it is
     * read, not a value captured at construction.
     */
    val isNeedsRefresh get() = needsRefresh

    companion object {
        /**
         * Combines the sleep points of the two edge days. If either side is null, the other is
         * returned as is, or an empty list when both are null. Otherwise the lists are
         * concatenated and deduplicated by timeWindowStartTime, keeping the first occurrence, so
         * left-day points win on collisions. This matters when both edges land on the same date
         * and the same list arrives twice.
         */
        fun mergeSleepPoints(
            leftSleepStateDataPoints: List<SleepStateDataPoint>?,
            rightSleepStateDataPoints: List<SleepStateDataPoint>?
        ): List<SleepStateDataPoint> {
            if (leftSleepStateDataPoints == null || rightSleepStateDataPoints == null) {
                return leftSleepStateDataPoints
                    ?: rightSleepStateDataPoints ?: emptyList()
            }
            return (leftSleepStateDataPoints + rightSleepStateDataPoints).distinctBy { it.timeWindowStartTime }
        }

        /**
         * Returns the non-null day series among the two edges: both when they differ, otherwise a
         * single one. When both edges map to the same date, both sides come from the same result
         * and are equal. For example, a selected time of 12:00 gives 06:00 and 18:00 on one day.
         * Only the left series is then returned, so that day is not filtered and shown twice.
         */
        fun mergeVitalsSeries(
            leftVitalsHistoryDataPoints: VitalsHourlyDataPointsForDay?,
            rightVitalsHistoryDataPoints: VitalsHourlyDataPointsForDay?
        ): List<VitalsHourlyDataPointsForDay> {
            return if (
                leftVitalsHistoryDataPoints != null &&
                rightVitalsHistoryDataPoints != null &&
                leftVitalsHistoryDataPoints != rightVitalsHistoryDataPoints
            ) {
                listOf(
                    leftVitalsHistoryDataPoints,
                    rightVitalsHistoryDataPoints
                ).distinct()
            } else {
                when {
                    leftVitalsHistoryDataPoints != null -> listOf(leftVitalsHistoryDataPoints)
                    rightVitalsHistoryDataPoints != null -> listOf(rightVitalsHistoryDataPoints)
                    else -> emptyList()
                }
            }
        }
    }

    /**
     * Looks up the vitals result of each edge date and picks the hourly averages for the requested
     * vital type. Any non-success state (error, idle, unloaded, empty) yields null for that side,
     * which mergeVitalsSeries treats as missing.
     */
    private fun getVitalsEdgePair(
        vitalType: VitalType,
        leftCal: Calendar,
        rightCal: Calendar
    ): Pair<VitalsHourlyDataPointsForDay?, VitalsHourlyDataPointsForDay?> {
        val leftState = getVitalsState(leftCal.toCalendarDate())
        val rightState = getVitalsState(rightCal.toCalendarDate())
        val left = when (leftState) {
            is VitalsResult.Success -> when (vitalType) {
                VitalType.HeartRate -> leftState.heartRateHourlyAverages
                VitalType.Oxygen -> leftState.oxygenHourlyAverages
            }

            is VitalsResult.Error,
            VitalsResult.Idle,
            Unloaded,
            VitalsResult.Empty,
            Empty -> null
        }
        val right = when (rightState) {
            is VitalsResult.Success -> when (vitalType) {
                VitalType.HeartRate -> rightState.heartRateHourlyAverages
                VitalType.Oxygen -> rightState.oxygenHourlyAverages
            }

            is VitalsResult.Error,
            VitalsResult.Idle,
            Unloaded,
            VitalsResult.Empty,
            Empty -> null
        }
        return Pair(left, right)
    }

    /**
     * Builds the sleep window for the selected time. It reads the sleep results of the dates six
     * hours before and after it, takes points only from successful results, merges them and trims
     * them to the twelve-hour window.
     */
    private fun loadSleepPoints(calendar: Calendar): List<SleepStateDataPoint> {
        // Clones are needed because Calendar.add mutates in place. Shifting the caller's calendar
        // would also move the centre that filterSleepPointsByWindow uses below.
        val leftCal = calendar.clone() as Calendar
        val rightCal = calendar.clone() as Calendar

        // A selected time of 02:00 gives 20:00 on the previous day and 08:00 on the same day, so
        // the window can span two dates. Near midday both edges fall on one date.
        leftCal.add(Calendar.HOUR, -6)
        rightCal.add(Calendar.HOUR, 6)

        val left = this.getSleepResult(leftCal.toCalendarDate())
        val right = this.getSleepResult(rightCal.toCalendarDate())

        val leftPoints = when (left) {
            is SleepResult.SleepSuccess -> left.sleepStateDataPoints
            is SleepResult.SleepFailure,
            SleepResult.SleepIdle,
            SleepResult.SleepEmpty -> null
        }

        val rightPoints = when (right) {
            is SleepResult.SleepSuccess -> right.sleepStateDataPoints
            is SleepResult.SleepFailure,
            SleepResult.SleepIdle,
            SleepResult.SleepEmpty -> null
        }

        return this.filterSleepPointsByWindow(
            mergeSleepPoints(leftPoints, rightPoints),
            calendar
        )
    }

    /**
     * Keeps points whose start lies in the closed range of the selected time plus or minus six
     * hours, with both bounds inclusive. The selected time is converted from milliseconds to epoch
     * seconds, the unit the point start times are compared in.
     */
    private fun filterSleepPointsByWindow(
        sleepPoints: List<SleepStateDataPoint>,
        calendar: Calendar
    ): List<SleepStateDataPoint> {
        // Filter sleep data points to be within -6 and +6 hours from selected date
        val selectedTimestamp = (calendar.time.time / 1000).toInt()
        // Worked example: a selected time of 1,000,000 s gives a range of 978,400 to 1,021,600 s.
        val lowerBounds = selectedTimestamp - 21600       // -6 hours
        val upperBounds = selectedTimestamp + 21600       // +6 hours

        return sleepPoints.filter {
            this.isSleepPointInWindow(it, lowerBounds, upperBounds)
        }
    }

    /**
     * Returns the hourly vitals data points that lie within six hours of the selected time
     *
     * @return hourly data points grouped by day, empty if there is no data
     */
    private fun loadVitalsPoints(
        vitalType: VitalType,
        calendar: Calendar
    ): List<VitalsHourlyDataPointsForDay> {

        val leftCal = calendar.clone() as Calendar
        val rightCal = calendar.clone() as Calendar

        // The edges are found exactly as in loadSleepPoints, so vitals history and sleep summaries
        // cover the same twelve-hour span.
        leftCal.add(Calendar.HOUR, -6)
        rightCal.add(Calendar.HOUR, 6)

        val (left, right) = this.getVitalsEdgePair(vitalType, leftCal, rightCal)
        return filterVitalsPointsByWindow(
            mergeVitalsSeries(left, right),
            calendar
        )
    }

    /**
     * Filters each day's hourly points to the window and rebuilds the day entry with only the
     * points that remain, keeping dayOfMonth and dayOfMonthString. Days left with no points are
     * dropped entirely, so the result can be shorter than the input or empty.
     */
    private fun filterVitalsPointsByWindow(
        vitalsPoints: List<VitalsHourlyDataPointsForDay>,
        calendar: Calendar
    ): List<VitalsHourlyDataPointsForDay> {

        val vitalsHourlyDataPointsForDay = mutableListOf<VitalsHourlyDataPointsForDay>()
        // Filter hourly data points to be within -6 and +6 hours from selected date
        val selectedTimestamp = (calendar.time.time / 1000).toInt()
        val lowerBounds = selectedTimestamp - 21600       // -6 hours
        val upperBounds = selectedTimestamp + 21600       // +6 hours

        // Filter individual hourly data points
        vitalsPoints.forEach { dataPoint ->
            val vitalsPointsToAdd = dataPoint.vitalsHourlyDataPoints.filter {
                this.isVitalPointInWindow(it, lowerBounds, upperBounds)
            }

            if (vitalsPointsToAdd.isNotEmpty()) {
                vitalsHourlyDataPointsForDay.add(
                    VitalsHourlyDataPointsForDay(
                        dayOfMonth = dataPoint.dayOfMonth,
                        dayOfMonthString = dataPoint.dayOfMonthString,
                        vitalsHourlyDataPoints = vitalsPointsToAdd
                    )
                )
            }
        }
        return vitalsHourlyDataPointsForDay.toList()
    }


    /**
     * An hourly point is in the window when the middle of its hour (start plus 1800 seconds) lies
     * within the inclusive bounds. With a lower bound of 36000, an hour starting at 34200 has its
     * middle at 36000 and is kept. One starting at 33000 has its middle at 34800 and is dropped.
     * An hour that straddles an edge is therefore kept only if at least half of it lies inside.
     */
    private fun isVitalPointInWindow(
        point: VitalsHourlyDataPoint,
        lowerBounds: Int,
        upperBounds: Int
    ): Boolean {
        val middleOfHourStartTime = point.hourlyWindowStartTime + 1800
        return middleOfHourStartTime in lowerBounds..upperBounds
    }

    /**
     * Sleep points are tested by their start time alone, with no midpoint shift, so a point
     * starting exactly on the upper bound is still kept.
     */
    private fun isSleepPointInWindow(
        point: SleepStateDataPoint,
        lowerBounds: Int,
        upperBounds: Int
    ): Boolean {
        val timeWindowStartTime = point.timeWindowStartTime
        return timeWindowStartTime in lowerBounds..upperBounds
    }

    /**
     * Retrieves the sleep result for a given calendar date
     */
    fun getSleepResult(calendarDate: CalendarDate): SleepResult {
        // An unknown monitoree and an unknown date both fall back to SleepEmpty, so this never
        // returns null.
        return this.sleepHistoryResults[currentMonitoreeId]?.get(calendarDate)
            ?: SleepResult.SleepEmpty
    }

    /**
     * Retrieves the sleep state data points for a given calendar date
     */
    fun getSleepStatePoints(
        calendarDate: CalendarDate
    ): List<SleepStateDataPoint>? {
        // Only a successful result carries points. Every other state maps to null, which callers
        // can tell apart from a success with an empty list.
        return when (val sleepResult = this.getSleepResult(calendarDate)) {
            is SleepResult.SleepSuccess -> sleepResult.sleepStateDataPoints
            is SleepResult.SleepFailure,
            SleepResult.SleepIdle,
            SleepResult.SleepEmpty -> null
        }
    }

    /**
     * Counts the window's points by stage, one per point, so each total is a count of points.
     * Points whose stage is not awake, light or deep are ignored. Total sleep excludes awake time:
     * awake 3, light 10 and deep 5 give a totalSleepTime of 15.
     */
    fun getSleepSummary(
        calendar: Calendar
    ): SleepTimes {
        val window = this.loadSleepPoints(calendar)
        var awake = 0
        var light = 0
        var deep = 0
        window.forEach { point ->
            when (point.sleepStageOf()) {
                SleepStageFilter.AWAKE -> awake += 1
                SleepStageFilter.LIGHT -> light += 1
                SleepStageFilter.DEEP -> deep += 1
                else -> {}
            }
        }

        return SleepTimes(
            awakeTime = awake,
            lightTime = light,
            deepTime = deep,
            totalSleepTime = light + deep
        )
    }

    //region ================= VITALS =================

    /**
     * Retrieves the vitals result for a given calendar date
     */
    fun getVitalsResult(calendarDate: CalendarDate): VitalsResult {
        // A missing monitoree or date yields VitalsResult.Empty. getVitalsState performs the same
        // lookup and returns the same value.
        return this.vitalsHistoryResults[currentMonitoreeId]?.get(calendarDate) ?: VitalsResult.Empty
    }

    /**
    * Retrieves the vitals state for a given calendar date
    */
    fun getVitalsState(calendarDate: CalendarDate): VitalsResult {
        return this.vitalsHistoryResults[currentMonitoreeId]?.get(calendarDate) ?: VitalsResult.Empty
    }

    /**
    * Retrieves the vital summary for a given calendar date and vital type
    */
    fun getVitalSummary(
        calendarDate: CalendarDate,
        vitalType: VitalType
    ): VitalRangeSummary? {

        val result = this.getVitalsResult(calendarDate)

        // Returns null unless the day succeeded and the chosen summary has min, max and average
        // all present. Any missing value leaves the whole function at once through the elvis
        // return. The average is rounded to the nearest integer, so 97.5 becomes 98 and 97.4
        // becomes 97.
        return when (result) {
            is VitalsResult.Success -> {
                var min: Int
                var max: Int
                var avg: Int
                when (vitalType) {
                    VitalType.HeartRate -> {
                        min = result.vitalsHeartRateSummary.min ?: return null
                        max = result.vitalsHeartRateSummary.max ?: return null
                        avg = (result.vitalsHeartRateSummary.avgAverage?: return null).roundToInt()
                    }

                    VitalType.Oxygen -> {
                        min = result.vitalsOxygenSummary.min ?: return null
                        max = result.vitalsOxygenSummary.max ?: return null
                        avg = (result.vitalsOxygenSummary.avgAverage?: return null).roundToInt()
                    }
                }
                // The summary is dated by converting the requested CalendarDate back to a Date.
                VitalRangeSummary(calendarDate.toDate(), min, max, avg)

            }

            is VitalsResult.Error,
            VitalsResult.Idle,
            Unloaded,
            VitalsResult.Empty,
            Empty -> null
        }
    }

    fun getMonthDaysWithData(
        monthAndYear: MonthAndYear
    ): DaysWithDataResponse {
        // A month with nothing cached for the current monitoree reports Loading rather than an
        // empty response, so callers treat it as still pending.
        return this.daysWithDataResults[currentMonitoreeId]?.get(monthAndYear)
            ?: DaysWithDataResponse.Loading
    }

    fun getVitalStats(
        calendar: Calendar,
        vitalType: VitalType,
        resolution: VitalsInterval
    ): VitalsSummary {
        // Reads the map directly rather than through getVitalsResult, so a missing entry arrives
        // as null. Null is handled in the same branch as the non-success states and gives a
        // default-constructed VitalsSummary.
        val res = this.vitalsHistoryResults[currentMonitoreeId]?.get(calendar.toCalendarDate())
        return when (res) {
            is VitalsResult.Success -> {
                when (vitalType) {
                    VitalType.HeartRate -> res.vitalsHeartRateSummary
                    VitalType.Oxygen -> res.vitalsOxygenSummary
                }
            }

            is VitalsResult.Error,
            VitalsResult.Idle,
            Unloaded,
            VitalsResult.Empty,
            Empty,
            null -> VitalsSummary()
        }

    }

    /**
     * Builds heart rate plot points for a day, one reading window at a time. Returns null when the
     * day's state is not a success, and an empty list when it succeeded but has no usable windows.
     * A window missing its average, max or min is skipped entirely.
     */
    fun getVitalAlerts(
        calendarDate: CalendarDate,
        alertTypes: List<AlertTypeWithDate>
    ): List<AlertWindow>? {
        val vitalHistoryResults = this.getVitalsState(calendarDate)

        val vitalsDataResults = when (vitalHistoryResults) {
            is VitalsResult.Success -> {
                val vitalStats = vitalHistoryResults.vitalsHeartRateSummary
                //Get the min - max data points
                val min: Int? = vitalStats.min?.toInt()
                val max: Int? = vitalStats.max?.toInt()
                vitalHistoryResults.vitalsHistoryDataPoints
            }

            is VitalsResult.Error,
            VitalsResult.Idle,
            Unloaded,
            VitalsResult.Empty,
            Empty -> null
        }
        vitalsDataResults?.let { windows ->
            val alertWindows = mutableListOf<AlertWindow>()
            for (w in windows) {
                val tStart = w.timeWindowStartTime
                val tFirst = w.firstReadingTime
                val tLast = w.lastReadingTime

                val avgHeartRate = w.averageHeartRate?.roundToInt() ?: continue
                val maxHeartRate = w.maxHeartRate ?: continue
                val minHeartRate = w.minHeartRate ?: continue

                // Keep only alerts that fall within this window's readings
                val listOfPossibleAlerts = alertTypes.filter {
                    // An alert matches a window when its time in epoch seconds lies within the
                    // first and last reading times, inclusive. The window start time plays no part
                    // in matching.
                    tFirst <= it.date.time / 1000 && it.date.time / 1000 <= tLast
                }

                val lowAlertExists = listOfPossibleAlerts.find {
                    it.alertType == AlertType.LOW
                }
                val highAlertExists = listOfPossibleAlerts.find {
                    it.alertType == AlertType.HIGH
                }

                // Low and high alerts are checked independently. A window that matches both yields
                // two points, the min and then the max, sharing the same times.
                if (lowAlertExists != null) {
                    alertWindows.add(
                        AlertWindow(
                            valueToPlot = minHeartRate,
                            timeWindowStartTime = tStart,
                            firstReadingTime = tFirst,
                            lastReadingTime = tLast
                        )
                    )
                }

                if (highAlertExists != null) {
                    alertWindows.add(
                        AlertWindow(
                            valueToPlot = maxHeartRate,
                            timeWindowStartTime = tStart,
                            firstReadingTime = tFirst,
                            lastReadingTime = tLast
                        )
                    )
                }

                // Only windows with no matching alert plot the rounded average, so each usable
                // window produces one or two points.
                if (lowAlertExists == null && highAlertExists == null) {
                    alertWindows.add(
                        AlertWindow(
                            valueToPlot = avgHeartRate,
                            timeWindowStartTime = tStart,
                            firstReadingTime = tFirst,
                            lastReadingTime = tLast
                        )
                    )
                }
            }
            return alertWindows
        }
        return null
    }

    /**
     * Oxygen counterpart of getVitalAlerts that produces exactly one point per usable window. The
     * point is the minimum oxygen when a low alert falls within the window's reading times, and
     * the rounded average otherwise. High alerts are ignored, and a non-success day state returns
     * null.
     */
    fun getVitalAlertsByLevel(
        calendarDate: CalendarDate,
        alertTypes: List<AlertTypeWithDate>
    ): List<AlertWindow>? {
        val vitalHistoryResults = this.getVitalsState(calendarDate)

        val hourlyDataPoints = when (vitalHistoryResults) {
            is VitalsResult.Success -> {
                val min: Int? = vitalHistoryResults.vitalsOxygenSummary.min?.toInt()
                vitalHistoryResults.vitalsHistoryDataPoints
            }
            is VitalsResult.Error,
            VitalsResult.Idle,
            Unloaded,
            VitalsResult.Empty,
            Empty -> null
        }

        hourlyDataPoints?.let {
            val vitalsWindows = mutableListOf<AlertWindow>()
            for (w in it) {
                val tStart = w.timeWindowStartTime
                val tFirst = w.firstReadingTime
                val tLast = w.lastReadingTime

                // Find any low alert in the same tFirst–tLast window
                val lowAlert = alertTypes.find { alert ->
                    val ts = alert.date.time / 1000
                    tFirst <= ts && ts <= tLast &&
                            alert.alertType == AlertType.LOW
                }

                // Use the minimum when a low alert exists, otherwise the average
                val avgOxy = w.averageOxygen?.roundToInt() ?: continue
                val minOxy = w.minOxygen ?: continue

                // lowAlert can only be non-null with alertType LOW because the search already
                // required it, so this test is the same as lowAlert != null.
                val dataPoint = if (lowAlert?.alertType == AlertType.LOW) minOxy  else avgOxy

                vitalsWindows.add(
                    AlertWindow(
                        valueToPlot = dataPoint,
                        timeWindowStartTime = tStart,
                        firstReadingTime = tFirst,
                        lastReadingTime = tLast,
                    )
                )
            }
            return vitalsWindows
        }
        return null
    }

    /**
     * Public entry for the windowed hourly series. It returns an empty list when neither edge day
     * has a successful result or when no hour's midpoint lands in the window.
     */
    fun getVitalsHistory(
        calendar: Calendar,
        vitalType: VitalType
    ): List<VitalsHourlyDataPointsForDay> {
        return loadVitalsPoints(
            vitalType = vitalType,
            calendar = calendar
        )
    }

    fun getVitalValue(
        calendar: Calendar,
        vitalType: VitalType,
        resolution: VitalsInterval
    ): Int? {
        // Takes the summary that getVitalStats selects by date and vital type and rounds its
        // average to the nearest integer. The result is null when that summary carries no average.
        return this.getVitalStats(
            calendar = calendar,
            vitalType = vitalType,
            resolution = resolution
        ).avgAverage?.roundToInt()
    }

    /**
     * Returns the stored minimum unchanged, without the rounding that getVitalValue applies to the
     * average.
     */
    fun getVitalMinValue(
        calendar: Calendar,
        vitalType: VitalType,
        resolution: VitalsInterval
    ): Int? {
        return getVitalStats(calendar, vitalType, resolution).min
    }

    /**
     * Same as getVitalMinValue, but for the stored maximum.
     */
    fun getVitalMaxValue(
        calendar: Calendar,
        vitalType: VitalType,
        resolution: VitalsInterval
    ): Int? {
        return getVitalStats(calendar, vitalType, resolution).max
    }


}
