/*
 * Fetches sleep dates, sleep-stage data and vitals histories for one monitored profile through
 * ApiClient, and turns each JSON response into the app's data points. Each fetch method builds a
 * request URL from the account key, the profile id, a date or time range and the device type
 * string. If the device type is null or empty, the fetch returns empty results at once. Otherwise
 * it passes the response body to the matching parse method and unpacks the result into onSuccess,
 * while any failure reaches onFailure as an empty string. Vitals parsing reads parallel per-window
 * arrays, builds overall and hourly summaries, then attaches camera readings to the vitals windows
 * they fall inside.
 */
package app.prilenix

import app.logging3.LogRouter
import app.network.ApiClient
import app.network.backendUrl
import app.network.MoshiProvider as MoshiAdapter
import app.network.dateToDayString
import app.network.logTag
import app.network.toDate
import app.state.BackendStage
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.smartsockhistory.data.SleepData
import com.galbelia.smartsock.smartsockhistory.data.VitalsData
import com.squareup.moshi.Types
import sock.state.SleepStage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Holds no instance state: every member lives in the companion object, so callers use it as
 * SleepVitalsApi.fetchVitalsData(...) and the like.
 */
class SleepVitalsApi {
    /**
     * Each method builds its own Calendar and SimpleDateFormat for the call, so no formatter or
     * calendar is shared between calls or threads.
     */
    companion object {
        /**
         * Closes one hour bucket of summarizeHourly by appending a point, but only when that hour
         * saw at least one valid sample, so an empty bucket (including the untouched state before
         * any sample) adds nothing.
         */
        private fun addHourlyPoint(
            calendar: Calendar,
            currentDayOfMonth: Int,
            previousHourOfDay: Int,
            avgTotal: Float,
            totalValidSamplesCount: Int,
            vitalsHourlyDataPoints: MutableList<VitalsHourlyDataPoint>,
            hourlyHigh: Int,
            hourlyLow: Int
        ) {
            if (totalValidSamplesCount > 0) {
                // Rewinds the calendar to the start of the bucket's hour: it keeps the year and
                // month the calendar holds now (from the latest sample read), puts in the stored
                // day and hour, and zeroes minutes and seconds; milliseconds are already zero
                // because the calendar was set from whole seconds.
                calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], currentDayOfMonth, previousHourOfDay, 0] = 0
                // Window start in epoch seconds, matching the seconds-based times used elsewhere
                // in this class.
                val hourlyWindowStartTime = (calendar.timeInMillis / 1000).toInt()
                // Sample-weighted mean for the hour: avgTotal is the sum of count × average, so
                // windows with counts 10 and 30 and averages 100 and 120 give (1000 + 3600) / 40 =
                // 115.
                val hourlyAverage = (avgTotal / totalValidSamplesCount).roundToInt()
                vitalsHourlyDataPoints.add(
                    VitalsHourlyDataPoint(
                        hourlyWindowStartTime = hourlyWindowStartTime,
                        hourOfDay = previousHourOfDay,
                        hourlyAverage = hourlyAverage,
                        hourlyHigh = hourlyHigh,
                        hourlyLow = hourlyLow
                    )
                )
            }
        }

        /**
         * Groups consecutive valid windows by local hour of day and returns one point per run of
         * the same hour, holding its weighted average, highest max and lowest min; returns null
         * when no window had valid samples. The lists are read by the indices of
         * validSamplesCountList, so all of them must be at least that long when non-null.
         */
        private fun summarizeHourly(
            avgValuesList: List<Float?>?,
            maxValuesList: List<Int?>?,
            minValuesList: List<Int?>?,
            validSamplesCountList: List<Int>,
            firstReadingTimeList: List<Int>,
            lastReadingTimeList: List<Int>
        ): VitalsHourlyDataPointsForDay? {
            // Running state for the current hour bucket; high starts at 0 and low at
            // Int.MAX_VALUE, so the first real max and min always replace them.
            val vitalsHourlyDataPoints = mutableListOf<VitalsHourlyDataPoint>()
            var hourlyHigh = 0
            var avgTotal = 0f
            var hourlyLow = Int.MAX_VALUE
            var totalValidSamplesCount = 0
            // The value -1 marks that no valid sample has been seen yet; the first valid sample
            // replaces it with its own hour.
            var previousHourOfDay = -1
            var dayOfMonth = 0
            // Uses the device's default time zone, so hour boundaries and hourOfDay are local
            // hours.
            val calendar = Calendar.getInstance()
            // Windows with zero valid samples are skipped entirely: they neither close a bucket
            // nor add to one.
            for ((index, samplesCountAtIndex) in validSamplesCountList.withIndex()) {
                if (samplesCountAtIndex > 0) {
                    // Places the window at the midpoint of its first and last reading in integer
                    // seconds, e.g. first 1000 and last 1601 give 1000 + 601 / 2 = 1300.
                    val timeAtInterval = firstReadingTimeList[index] + (lastReadingTimeList[index] - firstReadingTimeList[index]) / 2
                    calendar.time = Date(timeAtInterval * 1000L)
                    val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
                    // The day of month is taken once, from the first valid sample, and every
                    // hourly point is stamped with that day.
                    if (previousHourOfDay == -1) { // Set today's calendar date and hour
                        dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
                        previousHourOfDay = hourOfDay
                    }
                    // A bucket closes only when the hour changes between consecutive valid
                    // windows, so the same hour coming back later (for example on the next day)
                    // starts a new point.
                    if (hourOfDay != previousHourOfDay) { // we have moved to a new hour
                        addHourlyPoint(
                            calendar = calendar,
                            previousHourOfDay = previousHourOfDay,
                            currentDayOfMonth = dayOfMonth,
                            vitalsHourlyDataPoints = vitalsHourlyDataPoints,
                            hourlyHigh = hourlyHigh,
                            hourlyLow = hourlyLow,
                            avgTotal = avgTotal,
                            totalValidSamplesCount = totalValidSamplesCount
                        )
                        // Resets the accumulators after the previous hour has been written, so
                        // values from the current window fall into the new bucket.
                        hourlyLow = Int.MAX_VALUE
                        avgTotal = 0.0f
                        totalValidSamplesCount = 0
                        hourlyHigh = 0
                        previousHourOfDay = hourOfDay
                    }
                    // The safe call with == true skips both a null list and a null entry; only a
                    // value above the current high replaces it.
                    if (maxValuesList?.get(index)?.let { it > hourlyHigh } == true) {
                        hourlyHigh = maxValuesList[index] ?: hourlyHigh
                    }
                    // Adds count × average so the hourly mean is weighted by samples; a null
                    // average adds 0 here while its count is still added below.
                    avgTotal += if (avgValuesList != null) (samplesCountAtIndex * (avgValuesList[index] ?: 0.0f)) else 0.0f
                    // Same null-skipping test as for the high; only a value below the current low
                    // replaces it.
                    if (minValuesList?.get(index)?.let { it < hourlyLow } == true) {
                        hourlyLow = minValuesList[index] ?: hourlyLow
                    }
                    totalValidSamplesCount += samplesCountAtIndex
                }
            }
            // Flushes the final bucket, which the loop never closes because no later hour change
            // follows it.
            addHourlyPoint( // add the last point
                calendar = calendar,
                previousHourOfDay = previousHourOfDay,
                currentDayOfMonth = dayOfMonth,
                vitalsHourlyDataPoints = vitalsHourlyDataPoints,
                hourlyHigh = hourlyHigh,
                hourlyLow = hourlyLow,
                avgTotal = avgTotal,
                totalValidSamplesCount = totalValidSamplesCount
            )
            // dayOfMonthString comes from the calendar as left by the last addHourlyPoint call,
            // i.e. the stamped day; reaching here means at least one point was added.
            if (vitalsHourlyDataPoints.size > 0) {
                return VitalsHourlyDataPointsForDay(
                    dayOfMonth = dayOfMonth,
                    dayOfMonthString = calendar.toDate().dateToDayString(),
                    vitalsHourlyDataPoints = vitalsHourlyDataPoints.toList()
                )
            }
            // No window had valid samples, so there is no day to report.
            return null
        }

        /**
         * Computes the overall summary across all valid windows: highest max, highest and lowest
         * per-window average, lowest min and the sample-weighted mean of the averages. Any field
         * stays null when no value qualifies.
         */
        private fun summarizeVitals(
            avgValuesList: List<Float?>?,
            maxValuesList: List<Int?>?,
            minValuesList: List<Int?>?,
            validSamplesCountList: List<Int>
        ): VitalsSummary {
            // Nullable results let an empty or all-null input show up as null rather than as a
            // made-up 0.
            var overallHigh: Int? = null
            var overallHighAverage: Float? = null
            var averageAverage: Float? = null
            var overallLowAverage: Float? = null
            var overallLow: Int? = null

            var sampleCount = 0
            var avgTotal = 0.0f
            // Only windows with a positive valid-sample count take part.
            for ((index, samplesCountAtIndex) in validSamplesCountList.withIndex()) {
                if (samplesCountAtIndex > 0) {
                    // A null high is compared as 0, so only values above 0 can set overallHigh.
                    if (maxValuesList?.get(index)?.let { it > (overallHigh ?: 0) } == true) {
                        overallHigh = maxValuesList[index]
                    }
                    // A null highest average is compared as 0.0, so only positive averages can set
                    // it.
                    if (avgValuesList?.get(index)?.let { it > (overallHighAverage ?: 0.0f) } == true) {
                        overallHighAverage = avgValuesList[index]
                    }
                    // Weighted sum as in summarizeHourly: counts 10 and 30 with averages 95 and 97
                    // give 950 + 2910 = 3860.
                    avgTotal += if (avgValuesList != null) (samplesCountAtIndex * (avgValuesList[index] ?: 0.0f)) else 0.0f
                    // A null lowest average is compared as Float.MAX_VALUE, so the first non-null
                    // average always sets it.
                    if (avgValuesList?.get(index)?.let { it < (overallLowAverage ?: Float.MAX_VALUE) } == true) {
                        overallLowAverage = avgValuesList[index]
                    }
                    // A null low is compared as Int.MAX_VALUE, so the first non-null min always
                    // sets it.
                    if (minValuesList?.get(index)?.let { it < (overallLow ?: Int.MAX_VALUE) } == true) {
                        overallLow = minValuesList[index]
                    }
                    sampleCount += samplesCountAtIndex
                }
            }
            // Guards the division; with the numbers above, 3860 / 40 = 96.5.
            if (sampleCount > 0) {
                averageAverage = avgTotal / sampleCount
            }
            return VitalsSummary(
                max = overallHigh,
                maxAverage = overallHighAverage,
                minAverage = overallLowAverage,
                avgAverage = averageAverage,
                min = overallLow
            )
        }

        /**
         * The default time zone is used here; Locale.US keeps Latin digits and the Gregorian year
         * the server reads, whatever the device's locale.
         */
        fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

        /**
         * Asks for the days in [beginDate, endDate] that have sleep data, sending plain yyyy-MM-dd
         * dates plus the device's default time zone id so the server can apply the local day
         * boundaries.
         */
        fun fetchSleepDates(
            firebaseToken: String,
            monitoree: Reference.Monitoree,
            deviceTypeString: String?,
            beginDate: Date,
            endDate: Date,
            environment: BackendStage,
            onSuccess: (List<Date>) -> Unit,
            onFailure: (Any) -> Unit
        ) {
            // Both dates are formatted in the default time zone, which matches the timeZone
            // parameter sent below.
            val beginDateString = formatDate(beginDate)
            val endDateString = formatDate(endDate)
            val requestUrl = "${backendUrl("https://vital-data${environment.endpoint}.monitor-data.example/")}v1/accounts/${monitoree.accountKey}/profiles/${monitoree.id}/dates?startDate=$beginDateString&endDate=$endDateString&timeZone=${TimeZone.getDefault().id}&version=$deviceTypeString"
            // Without a device type there is nothing to query, so the caller gets an empty list
            // through onSuccess and no request is made.
            if (deviceTypeString.isNullOrEmpty()) {
                onSuccess(emptyList())
            } else {
                // The Authorization header carries the token passed in unchanged.
                ApiClient.instance.get2(
                    url = requestUrl,
                    headers = hashMapOf(ApiClient.HeaderKey.Authorization.key to firebaseToken),
                    onSuccess = { responseJson ->
                        val sleepDates = parseSleepDates(responseJson)
                        onSuccess(sleepDates)
                    },
                    onFailure = { _, _ ->
                        onFailure("")
                    }
                )
            }
        }

        /**
         * Reads the "dates" array from the response object and parses each entry as yyyy-MM-dd,
         * giving local midnight of that day in the default time zone.
         */
        fun parseSleepDates(responseJson: String): List<Date> {
            // The response is read as a generic map, so "dates" must be present and be a JSON
            // array of strings for the cast to hold.
            val dateStrings = (MoshiAdapter.moshi.adapter<Map<String, Any>>(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)).fromJson(responseJson)!!["dates"] as List<String>)
            var sleepDates: List<Date> = emptyList()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // One unparseable entry throws ParseException out of map, so the whole result stays
            // the empty list rather than a partial one.
            try {
                sleepDates = dateStrings.map {
                    dateFormat.parse(it)!!
                }
            } catch (e: ParseException) {
                // The error is only logged; the caller still receives the empty list.
                LogRouter.logError(logTag, hashMapOf("Error parsing dates from JSON for sleep history" to e))
            }
            return sleepDates
        }

        /**
         * Turns the sleep response into per-window sleep states, per-session summaries and a daily
         * total. When the body or its data block is missing, it returns empty states, null
         * sessions and a null summary.
         */
        fun parseSleepData(responseJson: String): SleepSuccessSet {
            val sleepData: SleepData? = MoshiAdapter.moshi.adapter(SleepData::class.java).fromJson(responseJson)
            val sleepStateDataPoints: List<SleepStateDataPoint>
            val sleepSessionDataPoints: List<SleepSessionDataPoint>?
            var sleepSummaryDataPoint: SleepSummaryDataPoint? = null
            if (sleepData == null || sleepData.data == null) {
                sleepStateDataPoints = emptyList()
                sleepSessionDataPoints = null
            } else {
                // timeWindowStartTimes and sleepStates are paired by index, so sleepStates must be
                // at least as long as timeWindowStartTimes.
                sleepStateDataPoints = (0 until sleepData.data.timeWindowStartTimes.size).map { index ->
                    SleepStateDataPoint(
                        timeWindowStartTime = sleepData.data.timeWindowStartTimes[index].toInt(),
                        sleepState = sleepData.data.sleepStates[index].toInt()
                    )
                }
                // When data exists but sessions is null, the result is an empty list rather than
                // null, so only the no-data case yields null sessions.
                sleepSessionDataPoints = sleepData.sessions?.map { session ->
                    var sessionAwakeTime = 0
                    var sessionLightSleepTime = 0
                    var sessionDeepSleepTime = 0
                    // Sorts each stage's minutes into awake, light or deep by matching the key
                    // against the SleepStage strings; a key matching none of the fifteen is left
                    // out of all three totals.
                    session.sleepStateDurationsMinutes.forEach { entry ->
                        when(entry.key) {
                            SleepStage.AWAKE_01.sleepStateString,
                            SleepStage.AWAKE_02.sleepStateString,
                            SleepStage.AWAKE_03.sleepStateString,
                            SleepStage.AWAKE_04.sleepStateString,
                            SleepStage.AWAKE_05.sleepStateString -> sessionAwakeTime += entry.value.toInt()
                            SleepStage.LIGHT_SLEEP_06.sleepStateString,
                            SleepStage.LIGHT_SLEEP_07.sleepStateString,
                            SleepStage.LIGHT_SLEEP_08.sleepStateString,
                            SleepStage.LIGHT_SLEEP_09.sleepStateString,
                            SleepStage.LIGHT_SLEEP_10.sleepStateString -> sessionLightSleepTime += entry.value.toInt()
                            SleepStage.DEEP_SLEEP_11.sleepStateString,
                            SleepStage.DEEP_SLEEP_12.sleepStateString,
                            SleepStage.DEEP_SLEEP_13.sleepStateString,
                            SleepStage.DEEP_SLEEP_14.sleepStateString,
                            SleepStage.DEEP_SLEEP_15.sleepStateString -> sessionDeepSleepTime += entry.value.toInt()
                        }
                    }
                    // The raw duration map is passed through alongside the three derived totals.
                    SleepSessionDataPoint(
                        startTime = session.startTime,
                        endTime = session.endTime,
                        sleepStateDurationsMinutes = session.sleepStateDurationsMinutes,
                        sleepOnsetMinutes = session.sleepOnsetMinutes,
                        sleepQuality = session.sleepQuality,
                        wakingsCount = session.wakingsCount,
                        longestSleepSegmentMinutes = session.longestSleepSegmentMinutes,
                        sessionType = parseSessionType(session.sessionType),
                        awakeMinutes = sessionAwakeTime,
                        lightSleepMinutes = sessionLightSleepTime,
                        deepSleepMinutes = sessionDeepSleepTime
                    )
                } ?: emptyList()
                // Daily totals are sums over all sessions; total sleep counts only light and deep
                // minutes, so awake 10, light 60 and deep 30 give a total of 90.
                sleepSummaryDataPoint = SleepSummaryDataPoint(
                    dailySessionsAwakeMinutes = sleepSessionDataPoints?.sumOf { it.awakeMinutes } ?: 0,
                    dailySessionsLightSleepMinutes = sleepSessionDataPoints?.sumOf { it.lightSleepMinutes } ?: 0,
                    dailySessionsDeepSleepMinutes = sleepSessionDataPoints?.sumOf { it.deepSleepMinutes } ?: 0,
                    dailySessionsTotalSleepMinutes = (sleepSessionDataPoints?.sumOf { it.lightSleepMinutes } ?: 0) + (sleepSessionDataPoints?.sumOf { it.deepSleepMinutes } ?: 0)
                )
            }
            return SleepSuccessSet(
                sleepStateDataPoints = sleepStateDataPoints,
                sleepSessionDataPoints = sleepSessionDataPoints,
                sleepSummaryDataPoint = sleepSummaryDataPoint
            )
        }

        /**
         * Matching ignores case, and Locale.ROOT keeps the upper-casing independent of the device
         * language; null or any other text maps to Unknown.
         */
        private fun parseSessionType(sessionType: String?): SleepSessionType {
            return when(sessionType?.uppercase(Locale.ROOT)) {
                "CURRENT" -> SleepSessionType.Current
                "NIGHT" -> SleepSessionType.Night
                "NAP" -> SleepSessionType.Nap
                else -> SleepSessionType.Unknown
            }
        }

        /**
         * Builds the full vitals result: per-window points, overall heart-rate and oxygen
         * summaries, hourly groupings for heart rate, oxygen and movement, and camera readings
         * merged into the matching windows. A missing body or data block gives empty lists,
         * default summaries and null hourly data.
         */
        fun parseVitalsData(responseJson: String): VitalsSuccessSet {
            val vitalsData: VitalsData? = MoshiAdapter.moshi.adapter(VitalsData::class.java).fromJson(responseJson)
            if (vitalsData == null || vitalsData.data == null) {
                return VitalsSuccessSet(
                    vitalsHistoryDataPoints = emptyList(),
                    vitalsHeartRateSummary = VitalsSummary(),
                    vitalsOxygenSummary = VitalsSummary(),
                    heartRateHourlyAverages = null,
                    oxygenHourlyAverages = null,
                    movementAverages = null,
                    cameraVitalsHistoryDataPoints = emptyList()
                )
            }
            // All per-window arrays are read by the indices of timeWindowStartTimes, so counts,
            // reading times, heart rate and oxygen must be at least that long; movement is
            // optional and read only when present.
            val vitalsHistoryDataPoints = (0 until vitalsData.data.timeWindowStartTimes.size).map { index ->
                VitalsHistoryDataPoint(
                    validSamplesCount = vitalsData.data.counts.validSamples[index].toInt(),
                    timeWindowStartTime = vitalsData.data.timeWindowStartTimes[index].toInt(),
                    firstReadingTime = vitalsData.data.firstReadingTimes[index].toInt(),
                    lastReadingTime = vitalsData.data.lastReadingTimes[index].toInt(),
                    averageHeartRate = vitalsData.data.heartRate.avg[index],
                    maxHeartRate =  vitalsData.data.heartRate.max[index],
                    minHeartRate = vitalsData.data.heartRate.min[index],
                    averageOxygen = vitalsData.data.oxygen.avg[index],
                    maxOxygen = vitalsData.data.oxygen.max[index],
                    minOxygen = vitalsData.data.oxygen.min[index],
                    averageMovement = vitalsData.data.movement?.avg?.get(index)
                )
            }
            // The same validSamples counts weight both summaries, so heart rate and oxygen are
            // averaged over the same windows.
            val vitalsHeartRateSummary: VitalsSummary = summarizeVitals(
                avgValuesList = vitalsData.data.heartRate.avg,
                maxValuesList = vitalsData.data.heartRate.max,
                minValuesList = vitalsData.data.heartRate.min,
                validSamplesCountList = vitalsData.data.counts.validSamples
            )
            val vitalsOxygenSummary: VitalsSummary = summarizeVitals(
                avgValuesList = vitalsData.data.oxygen.avg,
                maxValuesList = vitalsData.data.oxygen.max,
                minValuesList = vitalsData.data.oxygen.min,
                validSamplesCountList = vitalsData.data.counts.validSamples
            )
            // Hourly groupings use the midpoint of each window's first and last reading times, not
            // timeWindowStartTimes.
            val heartRateHourlyAverages: VitalsHourlyDataPointsForDay? = summarizeHourly(
                avgValuesList = vitalsData.data.heartRate.avg,
                maxValuesList = vitalsData.data.heartRate.max,
                minValuesList = vitalsData.data.heartRate.min,
                validSamplesCountList = vitalsData.data.counts.validSamples,
                firstReadingTimeList = vitalsData.data.firstReadingTimes,
                lastReadingTimeList = vitalsData.data.lastReadingTimes
            )
            val oxygenHourlyAverages: VitalsHourlyDataPointsForDay? = summarizeHourly(
                avgValuesList = vitalsData.data.oxygen.avg,
                maxValuesList = vitalsData.data.oxygen.max,
                minValuesList = vitalsData.data.oxygen.min,
                validSamplesCountList = vitalsData.data.counts.validSamples,
                firstReadingTimeList = vitalsData.data.firstReadingTimes,
                lastReadingTimeList = vitalsData.data.lastReadingTimes
            )
            // Movement has no max or min, so its hourly points keep a high of 0 and a low of
            // Int.MAX_VALUE.
            val movementHourlyAverages: VitalsHourlyDataPointsForDay? = summarizeHourly(
                avgValuesList = vitalsData.data.movement?.avg,
                maxValuesList = null,
                minValuesList = null,
                validSamplesCountList = vitalsData.data.counts.validSamples,
                firstReadingTimeList = vitalsData.data.firstReadingTimes,
                lastReadingTimeList = vitalsData.data.lastReadingTimes
            )
            // Camera arrays are read by the indices of the camera timeWindowStartTimes; no camera
            // block gives an empty list.
            val cameraVitalsHistoryDataPoints: List<CameraVitalsHistoryDataPoint> = vitalsData.cameraData?.timeWindowStartTimes?.indices?.map { index ->
                CameraVitalsHistoryDataPoint(
                    timeWindowStartTime = vitalsData.cameraData.timeWindowStartTimes[index].toInt(),
                    temperature = Vital(
                        avg = vitalsData.cameraData.temperature.avg[index],
                        max = vitalsData.cameraData.temperature.max[index],
                        min = vitalsData.cameraData.temperature.min[index]
                    ),
                    humidity = Vital(
                        avg = vitalsData.cameraData.humidity.avg[index],
                        max = vitalsData.cameraData.humidity.max[index],
                        min = vitalsData.cameraData.humidity.min[index]
                    ),
                    noise = Vital(
                        avg = vitalsData.cameraData.noise.avg[index],
                        max = vitalsData.cameraData.noise.max[index],
                        min = vitalsData.cameraData.noise.min[index]
                    ),
                    brightness = Vital(
                        avg = vitalsData.cameraData.brightness.avg[index],
                        max = vitalsData.cameraData.brightness.max[index],
                        min = vitalsData.cameraData.brightness.min[index]
                    )
                )
            } ?: emptyList()
            // Attaches each camera reading to the first vitals window whose [firstReadingTime,
            // lastReadingTime) range holds the camera window's start; readings with no such window
            // stay only in the camera list.
            for (cameraVitalsPoint in cameraVitalsHistoryDataPoints) {
                val vitalsPoint = vitalsHistoryDataPoints.firstOrNull { vitalsPoint ->
                    cameraVitalsPoint.timeWindowStartTime >= vitalsPoint.firstReadingTime && cameraVitalsPoint.timeWindowStartTime < vitalsPoint.lastReadingTime
                }
                if (vitalsPoint != null) {
                    // Writes into the point objects already held by vitalsHistoryDataPoints, so
                    // the returned list carries the merged camera values.
                    vitalsPoint.temperature = cameraVitalsPoint.temperature
                    vitalsPoint.humidity = cameraVitalsPoint.humidity
                    vitalsPoint.noise = cameraVitalsPoint.noise
                    vitalsPoint.brightness = cameraVitalsPoint.brightness
                }
            }
            return VitalsSuccessSet(
                vitalsHistoryDataPoints = vitalsHistoryDataPoints,
                vitalsHeartRateSummary = vitalsHeartRateSummary,
                vitalsOxygenSummary = vitalsOxygenSummary,
                heartRateHourlyAverages = heartRateHourlyAverages,
                oxygenHourlyAverages = oxygenHourlyAverages,
                movementAverages = movementHourlyAverages,
                cameraVitalsHistoryDataPoints = cameraVitalsHistoryDataPoints
            )
        }

        /**
         * Requests sleep data for the span between the two dates, sent as epoch seconds with the
         * time zone id given by the caller rather than the device default.
         */
        fun fetchSleepData(
            firebaseToken: String,
            monitoree: Reference.Monitoree,
            deviceTypeString: String?,
            beginDate: Date,
            endDate: Date,
            timeZoneId: String,
            environment: BackendStage,
            onSuccess: (
                sleepStateDataPoints: List<SleepStateDataPoint>,
                sleepSessionDataPoints: List<SleepSessionDataPoint>?,
                sleepSummaryDataPoint: SleepSummaryDataPoint?
            ) -> Unit,
            onFailure: (Any) -> Unit
        ) {
            // Division by 1000 drops the milliseconds, e.g. 1700000000999 ms becomes 1700000000
            // seconds.
            val startTimeSeconds = (beginDate.time / 1000).toString()
            val endTimeSeconds = (endDate.time / 1000).toString()
            val requestUrl = "${backendUrl("https://sleep-data${environment.endpoint}.monitor-data.example/")}v1/accounts/${monitoree.accountKey}/profiles/${monitoree.id}/sleep?startTime=$startTimeSeconds&endTime=$endTimeSeconds&timeZone=$timeZoneId&version=$deviceTypeString"
            // Without a device type the caller gets empty states, empty sessions and no summary,
            // and no request is made.
            if (deviceTypeString.isNullOrEmpty()) {
                onSuccess(emptyList(), emptyList(), null)
            } else {
                ApiClient.instance.get2(
                    url = requestUrl,
                    headers = hashMapOf(ApiClient.HeaderKey.Authorization.key to firebaseToken),
                    onSuccess = { responseJson ->
                        val sleepSuccessSet = parseSleepData(responseJson)
                        onSuccess(
                            sleepSuccessSet.sleepStateDataPoints,
                            sleepSuccessSet.sleepSessionDataPoints,
                            sleepSuccessSet.sleepSummaryDataPoint,
                        )
                    },
                    onFailure = { _, _ ->
                        onFailure("")
                    }
                )
            }
        }

        /**
         * Requests vitals between beginDate and exclusiveEndDate in epoch seconds at the given
         * resolution, then hands the parsed points, summaries and hourly groupings to onSuccess.
         */
        fun fetchVitalsData(
            firebaseToken: String,
            monitoree: Reference.Monitoree,
            deviceTypeString: String?,
            resolution: Int,
            beginDate: Date,
            exclusiveEndDate: Date,
            environment: BackendStage,
            onSuccess: (
                vitalsHistoryDataPoints: List<VitalsHistoryDataPoint>,
                cameraVitalsHistoryDataPoints: List<CameraVitalsHistoryDataPoint>,
                vitalsHeartRateSummary: VitalsSummary,
                vitalsOxygenSummary: VitalsSummary,
                heartRateHourlyAverages: VitalsHourlyDataPointsForDay?,
                oxygenHourlyAverages: VitalsHourlyDataPointsForDay?
            ) -> Unit,
            onFailure: (Any) -> Unit
        ) {
            val startTimeSeconds = (beginDate.time / 1000).toString()
            val endTimeSeconds = (exclusiveEndDate.time / 1000).toString()
            val requestUrl = "${backendUrl("https://vital-data${environment.endpoint}.monitor-data.example/")}v1/accounts/${monitoree.accountKey}/profiles/${monitoree.id}/vitals?startTime=$startTimeSeconds&endTime=$endTimeSeconds&resolution=$resolution&version=$deviceTypeString"
            // Without a device type the caller gets empty point lists, default summaries and null
            // hourly data, and no request is made.
            if (deviceTypeString.isNullOrEmpty()) {
                onSuccess(
                    emptyList(),
                    emptyList(),
                    VitalsSummary(),
                    VitalsSummary(),
                    null,
                    null
                )
            } else {
                ApiClient.instance.get2(
                    url = requestUrl,
                    headers = hashMapOf(ApiClient.HeaderKey.Authorization.key to firebaseToken),
                    onSuccess = { responseJson ->
                        val vitalsSuccessSet = parseVitalsData(responseJson)
                        onSuccess(
                            vitalsSuccessSet.vitalsHistoryDataPoints,
                            vitalsSuccessSet.cameraVitalsHistoryDataPoints,
                            vitalsSuccessSet.vitalsHeartRateSummary,
                            vitalsSuccessSet.vitalsOxygenSummary,
                            vitalsSuccessSet.heartRateHourlyAverages,
                            vitalsSuccessSet.oxygenHourlyAverages,
                        )
                    },
                    onFailure = { _, _ ->
                        onFailure("")
                    }
                )
            }
        }
    }
}
