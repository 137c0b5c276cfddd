/*
 * Middleware that reacts to three refresh actions by fetching sleep data, and for one of them
 * vitals data too, then dispatches the results back into the store. dispatch forwards every action
 * first. It then maps the store state to CoreState and hands matching actions to a request method.
 * Each request method gets an auth token through authTokenRequest, and its callback calls a
 * refresh method with that token. Each refresh method resolves the monitoree and device from that
 * CoreState snapshot and dispatches an Empty result when the monitoree is missing. Otherwise it
 * dispatches an Idle state before fetching and a success or failure result afterwards.
 */
package app.prilenix

import app.logging3.LogRouter
import app.network.plusHours
import app.network.toStartOfDay
import app.state.BackendStage
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.smartsock.sock.PrileNixAction
import com.galbelia.smartsock.sock.PrileNixSessionAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sock.state.PrileNixSleepSessionInfo
import sock.state.findDevice
import sock.state.findMonitoree
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The constructor takes everything from outside that a request needs: a state mapper, a token
 * source, the current date and the timezone string. Because the date and timezone are lambdas,
 * each request reads fresh values.
 */
class PrileNixMiddleware<S>(private val coreStateMapper: StateMapper<S, CoreState>,
                             private val authTokenRequest: AuthTokenRequest,
                             private val dateProvider: () -> Date,
                             private val timezoneProvider: () -> String)
    : StoreMiddleware<S> {

    /**
     * Runs the sleep fetch and the ten-minute vitals fetch in parallel over the session's start to
     * end window. It waits for both before dispatching a single combined update, so the stored
     * sleep and vitals always come from the same round.
     */
    private fun refreshSleepAndVitals(
            token: String,
            sleepSessionInfo: PrileNixSleepSessionInfo,
            environment: BackendStage,
            coreState: CoreState,
            store: Store<S>) {

        val device = findDevice(sleepSessionInfo.monitoreeId, coreState)
        val deviceType = device?.type
        // A missing device is tolerated, and deviceType is then passed as null. A missing
        // monitoree is not tolerated and skips both fetches.
        val monitoree = findMonitoree(sleepSessionInfo.monitoreeId, coreState)

        if (monitoree == null) {
            store.dispatch(PrileNixSessionAction.UpdatePrileNixSleepAndVitalDataForTimeRange(SleepResult.SleepEmpty, VitalsResult.Empty, sleepSessionInfo))
        } else {
            // Marks both results as Idle before the network work starts, so the pending state
            // exists before any callback can replace it.
            store.dispatch(PrileNixSessionAction.UpdatePrileNixSleepAndVitalDataForTimeRange(SleepResult.SleepIdle, VitalsResult.Idle, sleepSessionInfo))

            // The coroutine is launched on a new scope that nothing here keeps or cancels, and the
            // function returns before the fetches finish.
            CoroutineScope(Dispatchers.IO).launch {
                val sleepDeferred = async {
                    // Bridges the callback API into a suspend call: whichever callback fires,
                    // success or failure, resumes the coroutine with a SleepResult, so a failure
                    // never throws here.
                    suspendCoroutine<SleepResult> { cont ->
                        SleepVitalsApi.fetchSleepData(token, monitoree, deviceType, sleepSessionInfo.startTime, sleepSessionInfo.endTime, timezoneProvider(), environment,
                                { sleepData, sleepSession, sleepSummary ->
                                    cont.resume(SleepResult.SleepSuccess(sleepData, sleepSession, sleepSummary))
                                },
                                { error ->
                                    cont.resume(SleepResult.SleepFailure(error))
                                })
                    }
                }

                val vitalsDeferred = async {
                    // The vitals failure callback may receive a null error, which is replaced by a
                    // generic Throwable so that VitalsResult.Error always carries one.
                    suspendCoroutine<VitalsResult> { cont ->
                        SleepVitalsApi.fetchVitalsData(token,
                                monitoree,
                                deviceType,
                                VitalsInterval.TenMinuteVitals.timeInterval,
                                sleepSessionInfo.startTime,
                                sleepSessionInfo.endTime, environment,
                                { data, camera, heartRate, oxygen, heartRateHour, oxygenHour ->
                                    cont.resume(VitalsResult.Success(data, camera, heartRate, oxygen, heartRateHour, oxygenHour))
                                },
                                { err ->
                                    cont.resume(VitalsResult.Error(err ?: Throwable("Refresh vitals data failed")))
                                })
                    }
                }

                // awaitAll returns one list holding both results, and its element type is not
                // narrowed back to SleepResult or VitalsResult. For that reason the two values are
                // cast again below.
                val (sleep, vitals) = awaitAll(sleepDeferred, vitalsDeferred)

                // Both dispatches run on the main dispatcher, so the store is updated from the
                // main thread and not from the IO pool.
                withContext(Dispatchers.Main) {
                    // Clears the stored data for the monitoree on the calendar day of the session
                    // start. For example, a start of 23:30 maps to midnight of that same day. This
                    // happens before the casts, so the removal is dispatched even if the update
                    // below is skipped.
                    store.dispatch(PrileNixSessionAction.RemoveDreamSleepAndVitalData(sleepSessionInfo.monitoreeId, sleepSessionInfo.startTime.toStartOfDay()))
                    // If either cast fails, the block returns early and only the removal above
                    // takes effect.
                    val sle = sleep as? SleepResult ?: return@withContext
                    val vit = vitals as? VitalsResult ?: return@withContext

                    store.dispatch(PrileNixSessionAction.UpdatePrileNixSleepAndVitalDataForTimeRange(sle, vit, sleepSessionInfo))
                }
            }
        }
    }

    /**
     * Sleep-only variant for the session's time range. It calls fetchSleepData directly, and its
     * callbacks dispatch straight to the store.
     */
    private fun refreshSleepData(
            token: String,
            sleepSessionInfo: PrileNixSleepSessionInfo,
            environment: BackendStage,
            coreState: CoreState,
            store: Store<S>) {

        val device = findDevice(sleepSessionInfo.monitoreeId, coreState)
        val deviceType = device?.type
        val monitoree = findMonitoree(sleepSessionInfo.monitoreeId, coreState)

        if (monitoree == null) {
            store.dispatch(PrileNixSessionAction.UpdatePrileNixDataForTimeRange(SleepResult.SleepEmpty, sleepSessionInfo))
        } else {
            // Idle is dispatched before the fetch so the range shows as loading while the request
            // is in flight.
            store.dispatch(PrileNixSessionAction.UpdatePrileNixDataForTimeRange(SleepResult.SleepIdle, sleepSessionInfo))

            SleepVitalsApi.fetchSleepData(token, monitoree, deviceType, sleepSessionInfo.startTime, sleepSessionInfo.endTime, timezoneProvider(), environment,
                    { sleepData, sleepSession, sleepSummary ->
                        store.dispatch(PrileNixSessionAction.UpdatePrileNixDataForTimeRange(SleepResult.SleepSuccess(sleepData, sleepSession, sleepSummary), sleepSessionInfo))
                    },
                    { error ->
                        store.dispatch(PrileNixAction.UpdatePrileNixDataForCurrentSession(SleepResult.SleepFailure(error), sleepSessionInfo.monitoreeId))
                    })
        }
    }

    /**
     * Fetches sleep for a rolling window ending now, and results are keyed by monitoreeId rather
     * than by a session.
     */
    private fun refreshCurrentSession(
            token: String,
            monitoreeId: String,
            environment: BackendStage,
            coreState: CoreState,
            store: Store<S>) {

        val currentDate = dateProvider()
        // The window starts 24 hours before dateProvider's instant. For example, if now is 10:00,
        // the window runs from 10:00 the previous day to 10:00 today.
        val twentyFourHoursAgo = Date(currentDate.time).plusHours(-24)

        val device = findDevice(monitoreeId, coreState)
        val deviceType = device?.type
        val monitoree = findMonitoree(monitoreeId, coreState)

        if (monitoree == null) {
            store.dispatch(PrileNixAction.UpdatePrileNixDataForCurrentSession(SleepResult.SleepEmpty, monitoreeId))
        } else {
            store.dispatch(PrileNixAction.UpdatePrileNixDataForCurrentSession(SleepResult.SleepIdle, monitoreeId))

            SleepVitalsApi.fetchSleepData(token, monitoree, deviceType, twentyFourHoursAgo, currentDate, timezoneProvider(), environment,
                    { sleepData, sleepSession, sleepSummary ->
                        store.dispatch(PrileNixAction.UpdatePrileNixDataForCurrentSession(SleepResult.SleepSuccess(sleepData, sleepSession, sleepSummary), monitoreeId))
                    },
                    { error ->
                        store.dispatch(PrileNixAction.UpdatePrileNixDataForCurrentSession(SleepResult.SleepFailure(error), monitoreeId))
                    })
        }
    }

    private fun requestSleepAndVitalsForDateRange(
            sleepSessionInfo: PrileNixSleepSessionInfo,
            coreState: CoreState,
            store: Store<S>) {

        // The token may be null. Only a non-null token starts a fetch, and a null token is logged
        // as an error with no dispatch.
        val authTokenRequestCallback = { token: String?  ->
            if (token != null) {
                refreshSleepAndVitals(token, sleepSessionInfo, coreState.configuration.environment, coreState, store)
            } else {
                LogRouter.logError("Request Dream Sock History For Date Range Failed", hashMapOf("reason" to "Auth Token Retrieval Failed"))
            }
        }

        // authTokenRequest decides when the callback runs, so the refresh happens at that point
        // and not inside dispatch itself.
        authTokenRequest(authTokenRequestCallback)
    }

    private fun requestSleepDataForTimeRange(
            sleepSessionInfo: PrileNixSleepSessionInfo,
            coreState: CoreState,
            store: Store<S>) {

        val authTokenRequestCallback = { token: String?  ->
            if (token != null) {
                refreshSleepData(token, sleepSessionInfo, coreState.configuration.environment, coreState, store)
            } else {
                LogRouter.logError("Request Dream Sock History For Date Range Failed", hashMapOf("reason" to "Auth Token Retrieval Failed"))
            }
        }

        authTokenRequest(authTokenRequestCallback)
    }

    private fun requestPastTwentyFourHours(
            monitorees: List<String>,
            coreState: CoreState,
            store: Store<S>) {

        // A single token serves every monitoree in the list. With a null token nothing is fetched,
        // dispatched or logged, and an empty list issues no fetch.
        val authTokenRequestCallback = { token: String? ->
            if (token != null) {
                for (monitoreeId in monitorees) {
                    refreshCurrentSession(token, monitoreeId, coreState.configuration.environment, coreState, store)
                }
            }
        }

        authTokenRequest(authTokenRequestCallback)
    }

    /**
     * The action is forwarded before any side effect, so later middleware and reducers see it
     * first. The state mapped below is read after that forwarding.
     */
    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        next.dispatch(action)

        // At most one branch runs per action, and any action outside these three types passes
        // through with no further work.
        if (action is PrileNixAction.RefreshPrileNixDataForPastTwentyFourHours) {
            requestPastTwentyFourHours(action.monitorees, coreStateMapper.map(store.state), store)
        } else if (action is PrileNixSessionAction.RefreshPrileNixDataForTimeRange) {
            requestSleepDataForTimeRange(action.sleepSessionInfo, coreStateMapper.map(store.state), store)
        } else if (action is PrileNixSessionAction.RefreshDreamSleepAndVitalDataForDateRange) {
            requestSleepAndVitalsForDateRange(action.sleepSessionInfo, coreStateMapper.map(store.state), store)
        }
    }
}
