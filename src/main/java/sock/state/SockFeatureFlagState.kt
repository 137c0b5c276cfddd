/*
 * Holds the on/off state of the sock-related feature flags as one immutable value and folds
 * feature-flag actions into it. Each constructor parameter defaults to a private FeatureFlag
 * definition in the companion, so a newly built state carries every flag's declared default. The
 * companion's reduce takes any Action and the current state and returns either that same state, a
 * copy where every flag has gone through applyUpdate with one Update action, or a fresh default
 * state. The companion's flags list exposes the same eighteen definitions in constructor order.
 * Adding a flag means adding its definition, a constructor parameter, an entry in flags and a line
 * in the Update copy.
 */
package sock.state

import app.state2.Action
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import app.featureflag.FeatureFlag

/**
 * Because every parameter defaults to a companion definition, SockFeatureFlagState() with no
 * arguments is the initial state and also what Cleanup produces. The reducer relies on the
 * generated copy, so each parameter must keep a default and a distinct name.
 */
data class SockFeatureFlagState(
    val sleepRealTimeHeartRate: FeatureFlag<Boolean> = realTimeHeartRate,
    val sleepRealTimeOxygenLevel: FeatureFlag<Boolean> = realTimeOxygenLevel,
    val sleepHistoricalHeartRate: FeatureFlag<Boolean> = historicalHeartRate,
    val sleepHistoricalOxygenLevel: FeatureFlag<Boolean> = historicalOxygenLevel,
    val tenMinuteAverageOxygen: FeatureFlag<Boolean> = tenMinuteAverageOxygen2,
    val routineBuilder: FeatureFlag<Boolean> = routineBuilder2,
    val detailedChartsGraphs: FeatureFlag<Boolean> = detailedChartsGraphs2,
    val oxygenScrollableChart: FeatureFlag<Boolean> = oxygenScrollableChart2,
    val heartRateScrollableChart: FeatureFlag<Boolean> = heartRateScrollableChart2,
    val heartRateScrollableChartTooltip: FeatureFlag<Boolean> = heartRateScrollableChartTooltip2,
    val liveSleep: FeatureFlag<Boolean> = liveSleep2,
    val predictiveSleep: FeatureFlag<Boolean> = predictiveSleep2,
    val wellnessAlerts: FeatureFlag<Boolean> = wellnessAlerts2,
    val sleepDetailAverageHeartRate: FeatureFlag<Boolean> = sleepDetailAverageHeartRate2,
    val sleepDetailAverageOxygen: FeatureFlag<Boolean> = sleepDetailAverageOxygen2,
    val samd: FeatureFlag<Boolean> = samd2,
    val dreamOnboarding: FeatureFlag<Boolean> = dreamOnboarding2,
    val hardcodedEducationalContent: FeatureFlag<Boolean> = hardcodedEducationalContent2,
) {
    /**
     * The definitions below are private, so code outside this class reaches them only through
     * flags or through the fields of a state instance.
     */
    companion object Reducer {
        /**
         * controlValue is kept equal to results[activeResultKey]. Here "off" maps to false, so
         * controlValue is false. Changing one of them without the other makes the default state disagree with the
         * declared default string.
         */
        private val realTimeHeartRate: FeatureFlag<Boolean> = FeatureFlag(
            name = "Real Time Heart Rate",
            key = "android_sleep_realtime_heart_rate",
            activeResultKey = "off",
            results = mapOf("on" to true, "off" to false),
            controlValue = false,
            description = "Show Sleep Sock heart rate in realtime on Home screen."
        )
        /**
         * Same shape as the heart-rate flag above: an underscore key, "on"/"off" results and a
         * default of "off", which maps to false.
         */
        private val realTimeOxygenLevel: FeatureFlag<Boolean> = FeatureFlag(
            name = "Real Time Oxygen Level",
            key = "android_sleep_realtime_oxygen_level",
            activeResultKey = "off",
            results = mapOf("on" to true, "off" to false),
            controlValue = false,
            description = "Show Sleep Sock oxygen level in realtime on Home screen."
        )
        /**
         * Uses the same "on"/"off" scheme as the two real-time flags, so activeResultKey "off"
         * gives false, matching controlValue.
         */
        private val historicalHeartRate: FeatureFlag<Boolean> = FeatureFlag(
            name = "Historical Heart Rate",
            key = "android_sleep_historical_heart_rate",
            activeResultKey = "off",
            results = mapOf("on" to true, "off" to false),
            controlValue = false,
            description = "Show historical heart rate data on History Session Details screen. Values from Firebase/Cleo."
        )
        /**
         * Last of the four underscore-keyed "on"/"off" flags; every definition after it uses
         * hyphenated keys.
         */
        private val historicalOxygenLevel: FeatureFlag<Boolean> = FeatureFlag(
            name = "Historical Oxygen Level",
            key = "android_sleep_historical_oxygen_level",
            activeResultKey = "off",
            results = mapOf("on" to true, "off" to false),
            controlValue = false,
            description = "Show historical oxygen level data on History Session Details screen. Values from Firebase/Cleo."
        )

        /**
         * From here on, most flags use "enabled"/"notEnabled" results. For example,
         * activeResultKey "notEnabled" looks up results["notEnabled"], which is false, the same as
         * controlValue = false; switching the default to "enabled" would need controlValue = true
         * to stay consistent.
         */
        private val routineBuilder2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Routine Builder",
            key = "android-routine-builder",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls accessibility of routine builder including the floating action button," +
                    " and which API and UI adapters are used for the history list, HistoryOverviewFragment."
        )

        /**
         * Follows the "enabled"/"notEnabled" pattern with a false default, like most of the flags
         * that follow.
         */
        private val detailedChartsGraphs2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Detailed Charts And Graphs",
            key = "android-detailed-charts-graph",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the detailed charts and graphs on the DreamSleepEventDetailFragment."
        )

        /**
         * The Kotlin names say Scrollable while name and key say scrubbable, so search by the key
         * string, not the property name, when tracing this flag.
         */
        private val oxygenScrollableChart2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Oxygen Scrubbable Chart",
            key = "android-oxygen-scrubbable-chart",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the oxygen scrollable chart on the DreamSleepEventDetailFragment."
        )

        /**
         * Same naming split as the oxygen chart flag: Scrollable in code, scrubbable in name and
         * key.
         */
        private val heartRateScrollableChart2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Heart Rate Scrubbable Chart",
            key = "android-heart-rate-scrubbable-chart",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the heart rate scrollable chart on the DreamSleepEventDetailFragment."
        )

        /**
         * Its key orders the words differently from the chart flag above
         * ("scrubbable-heart-rate-graph-tooltip" versus "heart-rate-scrubbable-chart"), so the two
         * keys cannot be derived from one another.
         */
        private val heartRateScrollableChartTooltip2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Heart Rate Scrubbable Chart Tooltip",
            key = "android-scrubbable-heart-rate-graph-tooltip",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the heart rate scrollable chart on the DreamSleepEventDetailFragment."
        )

        /**
         * Standard "enabled"/"notEnabled" definition defaulting to false.
         */
        private val liveSleep2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Live Sleep",
            key = "android-live-sleep",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Toggle for the Live Sleep feature when user is about to log a Sleep Event for Routine Builder."
        )

        /**
         * Standard "enabled"/"notEnabled" definition defaulting to false.
         */
        private val predictiveSleep2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Predictive Sleep",
            key = "android-predictive-sleep",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls whether predictive sleep is available to the user or not."
        )

        /**
         * This is one of only two flags that default to true. "show" maps to true, so controlValue
         * is true. Its results use "show"/"hide" rather than "enabled"/"notEnabled".
         */
        private val tenMinuteAverageOxygen2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Ten-minute Average Oxygen",
            key = "android-ten-minute-average-oxygen",
            activeResultKey = "show",
            results = mapOf("show" to true, "hide" to false),
            controlValue = true,
            description = "Show the oxygen ten-minute average value on the sleep-quality indicator panel on the Dream-sock home screen."
        )

        /**
         * Standard "enabled"/"notEnabled" definition defaulting to false.
         */
        private val wellnessAlerts2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Wellness alerts",
            key = "android-wellness-alerts",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Allows wellness alerts (HR/O2) to be toggled"
        )

        /**
         * Paired with the average-oxygen flag below; the two are separate flags, so one can be on
         * while the other is off.
         */
        private val sleepDetailAverageHeartRate2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Sleep Detail Average Heart Rate",
            key = "android-sleep-detail-average-heart-rate",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the average heart rate text on the DreamSleepEventDetailFragment."
        )

        /**
         * Standard "enabled"/"notEnabled" definition defaulting to false.
         */
        private val sleepDetailAverageOxygen2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Sleep Detail Average Oxygen",
            key = "android-sleep-detail-average-oxygen",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the average oxygen text on the DreamSleepEventDetailFragment."
        )

        /**
         * Unlike the other hyphenated keys, this key has no "android-" prefix.
         */
        private val samd2: FeatureFlag<Boolean> = FeatureFlag(
            name = "SaMD feature flag",
            key = "samd-feature-flag",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Controls the visibility of the SaMD features"
        )

        /**
         * Its key does not follow the property name, so look it up by key when matching it against
         * remote configuration.
         */
        private val dreamOnboarding2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Dream Onboarding",
            key = "android-sock-onboarding-experience",
            activeResultKey = "notEnabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = false,
            description = "Use the new onboading experience for Dream socks"
        )

        /**
         * This flag also defaults to true. activeResultKey "enabled" maps to true, which matches
         * controlValue = true.
         */
        private val hardcodedEducationalContent2: FeatureFlag<Boolean> = FeatureFlag(
            name = "Hardcoded Educational Content",
            key = "android-hard-coded-educational-content",
            activeResultKey = "enabled",
            results = mapOf("enabled" to true, "notEnabled" to false),
            controlValue = true,
            description = "Uses the coded educational content on the Guide tab instead of the leanplum content"
        )

        /**
         * Holds the same instances used as constructor defaults, so it always lists default
         * definitions, never values changed by reduce. It has eighteen entries in constructor
         * order; a flag missing here is still held in the state but does not appear in this list.
         */
        val flags: List<FeatureFlag<Boolean>> =
            listOf(
                realTimeHeartRate,
                realTimeOxygenLevel,
                historicalHeartRate,
                historicalOxygenLevel,
                tenMinuteAverageOxygen2,
                routineBuilder2,
                detailedChartsGraphs2,
                oxygenScrollableChart2,
                heartRateScrollableChart2,
                heartRateScrollableChartTooltip2,
                liveSleep2,
                predictiveSleep2,
                wellnessAlerts2,
                sleepDetailAverageHeartRate2,
                sleepDetailAverageOxygen2,
                samd2,
                dreamOnboarding2,
                hardcodedEducationalContent2,
            )

        /**
         * JvmStatic lets Java call SockFeatureFlagState.reduce directly instead of going through
         * the Reducer companion instance.
         */
        @JvmStatic
        fun reduce(action: Action, state: SockFeatureFlagState): SockFeatureFlagState {
            // Any action that is not a FeatureFlagAction returns the very same state instance, so
            // unrelated actions leave this slice unchanged.
            val featureFlagAction = action as? FeatureFlagAction ?: return state
            // This when is an expression with no else branch, so a new FeatureFlagAction subtype
            // will not compile until it is handled here. Subscribe and Refresh change nothing in
            // this state, and Update rebuilds every field from the current value rather than the
            // defaults, so changes from earlier updates carry forward. A field left out of the
            // copy keeps its old value on every Update.
            return when (featureFlagAction) {
                is FeatureFlagAction.Subscribe,
                is FeatureFlagAction.Refresh -> state
                is FeatureFlagAction.Update -> state.copy(
                    sleepRealTimeHeartRate = state.sleepRealTimeHeartRate.applyUpdate(featureFlagAction),
                    sleepRealTimeOxygenLevel = state.sleepRealTimeOxygenLevel.applyUpdate(featureFlagAction),
                    sleepHistoricalHeartRate = state.sleepHistoricalHeartRate.applyUpdate(featureFlagAction),
                    sleepHistoricalOxygenLevel = state.sleepHistoricalOxygenLevel.applyUpdate(featureFlagAction),
                    tenMinuteAverageOxygen = state.tenMinuteAverageOxygen.applyUpdate(featureFlagAction),
                    routineBuilder = state.routineBuilder.applyUpdate(featureFlagAction),
                    detailedChartsGraphs = state.detailedChartsGraphs.applyUpdate(featureFlagAction),
                    oxygenScrollableChart = state.oxygenScrollableChart.applyUpdate(featureFlagAction),
                    heartRateScrollableChart = state.heartRateScrollableChart.applyUpdate(featureFlagAction),
                    heartRateScrollableChartTooltip = state.heartRateScrollableChartTooltip.applyUpdate(
                        featureFlagAction
                    ),
                    liveSleep = state.liveSleep.applyUpdate(featureFlagAction),
                    predictiveSleep = state.predictiveSleep.applyUpdate(featureFlagAction),
                    wellnessAlerts = state.wellnessAlerts.applyUpdate(featureFlagAction),
                    sleepDetailAverageHeartRate = state.sleepDetailAverageHeartRate.applyUpdate(featureFlagAction),
                    sleepDetailAverageOxygen = state.sleepDetailAverageOxygen.applyUpdate(featureFlagAction),
                    samd = state.samd.applyUpdate(featureFlagAction),
                    dreamOnboarding = state.dreamOnboarding.applyUpdate(featureFlagAction),
                    hardcodedEducationalContent = state.hardcodedEducationalContent.applyUpdate(featureFlagAction),
                )
                // Cleanup throws away all updated values and returns the constructor defaults,
                // which are the companion definitions above.
                FeatureFlagAction.Cleanup -> SockFeatureFlagState()
            }
        }
    }
}
