/*
 * Store middleware that, after each action has passed down the chain, keeps at most one locally
 * built NPS survey in the app inbox. The survey appears only when a feature flag is on and
 * NpsHelper judges the user eligible from three dates: the earliest device registration, the last
 * submission and the last dismissal. Any survey message with a different id is deleted. Sending a
 * survey first fetches an auth token, then submits through NpsNetworkInterface and dispatches a
 * sent or failed action. A successful send, or deleting the local survey, stores a dismissal date
 * in shared preferences, and that date feeds back into eligibility.
 */
package com.leanplum.appinbox

import app.state.AccountReducer
import app.state.BackendStage as Environment2
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import com.galbelia.owletcore.firebase.objects.getCreatedAtInstant
import com.galbelia.owletcore.redux.SharedPreferencesAction
import java.time.Instant
import java.util.Date
import java.util.Objects
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NpsMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val npsNetwork: NpsNetworkInterface,
    private val owletAuth: OwletAuth = OwletFirebaseAuth(),
    private val nowInstantProvider: () -> Instant,
    private val isCareApp: Boolean,
) : StoreMiddleware<S> {

    /**
     * Pairs the hash of the last eligibility inputs with the result computed for them; it stays
     * null until the first check. The current time is not part of the hash, so a cached result is
     * reused until one of the three dates changes.
     */
    private var cachedShouldShowNps: Pair<Int, Boolean>? = null
    private fun addNpsSurveyToMessages(
        messages: Map<String, InboxMessage>,
        dispatcher: (Action) -> Unit
    ) {
        // Any existing survey, local or not, stops this step, so repeated actions never add a
        // second survey.
        if (messages.values.any { it is InboxMessage.NpsSurvey }) {
            return
        }
        // Copies the map instead of editing the state's map. The fixed key is also the message id,
        // which is how the other methods recognize the local survey.
        val newMessages = HashMap(messages).apply {
            this[KEY_LOCAL_NPS_MESSAGE] = InboxMessage.NpsSurvey(
                id = KEY_LOCAL_NPS_MESSAGE,
                timestamp = Date(),
                status = NpsSurveyStatus.Idle,
            )
        }
        dispatcher(InboxAction.SetMessages(newMessages))
    }

    private fun handleLocalNpsLogic(state: CoreState, dispatcher: (Action) -> Unit) {
        if (!state.featureFlagState.enableLocalNpsLogic.value) {
            return
        }
        // Removal runs before the eligibility check, so surveys with other ids are deleted even
        // when the local survey is not shown.
        removeLeanPlumNpsSurvey(state, dispatcher)
        if (shouldShowNps(state)) {
            addNpsSurveyToMessages(state.appInbox.messages, dispatcher)
        }
    }

    private fun lastNpsSubmission(state: CoreState): Instant? {
        // Only the first account in the map is read; an empty map yields null.
        val account = state.firebaseDatabase.accountState.accounts.values.firstOrNull()
        return if (isCareApp) {
            account?.let(AccountReducer::parseCareNpsSubmittedAt)
        } else {
            account?.let(AccountReducer::parseDreamNpsSubmittedAt)
        }
    }

    /**
     * Yields the earliest creation instant among the services, or null when no service has one.
     */
    private val oldestDeviceRegistrationDate: (CoreState) -> Instant? = { state ->
        state.firebaseDatabase.services.values.mapNotNull { it.getCreatedAtInstant() }.minOrNull()
    }

    private fun removeLeanPlumNpsSurvey(
        state: CoreState,
        dispatcher: (Action) -> Unit
    ) {
        // Only the first matching message is deleted per call; any others go on later passes.
        val localNpsSurveyMessage =
            state.appInbox.messages.values.firstOrNull { it is InboxMessage.NpsSurvey && it.id != KEY_LOCAL_NPS_MESSAGE }
        localNpsSurveyMessage?.let { message ->
            dispatcher(InboxAction.DeleteMessage(message.id))
        }
    }

    private fun shouldShowNps(state: CoreState): Boolean {
        // Nulls are allowed as inputs. The hash is compared against the cache before the helper is
        // called.
        val hashCode = Objects.hash(
            oldestDeviceRegistrationDate(state),
            lastNpsSubmission(state),
            lastNpsDismissalDate(state)
        )
        val cached = cachedShouldShowNps
        if (cached != null && cached.first == hashCode) {
            return cached.second
        }
        // Each input lambda is evaluated again here rather than reusing the values that were
        // hashed above.
        val result = NpsHelper.shouldShowUserNps(
            nowInstant = nowInstantProvider(),
            mostRecentDeviceRegistrationDate = oldestDeviceRegistrationDate(state),
            lastNpsSubmission = lastNpsSubmission(state),
            lastNpsDismissalDate = lastNpsDismissalDate(state)
        )
        cachedShouldShowNps = hashCode to result
        return result
    }

    private fun submitNpsSurvey(
        id: String,
        rating: Int,
        notes: String,
        environment: Environment2?,
        firebaseToken: String,
        accountId: String?,
        store: Store<S>,
    ) {
        // With no account id or no environment, it returns without dispatching either
        // NpsSurveySent or NpsSurveyFailed.
        if (accountId.isNullOrEmpty()) return
        environment ?: return
        npsNetwork.submit(
            rating = rating,
            notes = notes,
            environment = environment,
            firebaseToken = firebaseToken,
            accountId = accountId,
        ) { isSuccess ->
            if (isSuccess) {
                store.dispatch(InboxAction.NpsSurveySent)
                // Waits 5000 ms after success, then deletes the survey by its id. For the local
                // survey, that delete triggers another dismissal-date update.
                GlobalScope.launch {
                    delay(5000)
                    store.dispatch(InboxAction.DeleteMessage(messageId = id))
                }
            } else {
                store.dispatch(InboxAction.NpsSurveyFailed)
            }
        }
    }

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // The action is forwarded first, so the state read below already reflects it.
        next.dispatch(action)

        val state = middlewareMapper.map(store.state)
        // Skipped on DeleteMessage so the local survey is not re-added in the same pass. The
        // dismissal-date action dispatched below then re-runs the check with the new date.
        if (action !is InboxAction.DeleteMessage) {
            handleLocalNpsLogic(state, store::dispatch)
        }
        if (action !is InboxAction) {
            return
        }
        when (action) {
            is InboxAction.SendNpsSurvey -> {
                val firebaseApp = state.getFirebaseApp()

                // The callback uses the state captured before the token request for the
                // environment and user id.
                owletAuth.getToken(firebaseApp) { firebaseToken ->
                    if (firebaseToken != null) {
                        submitNpsSurvey(
                            id = action.id,
                            rating = action.rating,
                            notes = action.feedback,
                            environment = state.configuration.environment,
                            firebaseToken = firebaseToken,
                            accountId = state.userId,
                            store = store,
                        )
                    } else {
                        // Failure here goes through next rather than store.dispatch, unlike the
                        // results dispatched by submitNpsSurvey.
                        next.dispatch(InboxAction.NpsSurveyFailed)
                    }
                }
            }

            InboxAction.NpsSurveySent -> {
                // A successful send is recorded as a dismissal.
                updateLastNpsDismissalDate(store::dispatch)
            }

            is InboxAction.DeleteMessage -> {
                if (action.messageId == KEY_LOCAL_NPS_MESSAGE) {
                    updateLastNpsDismissalDate(store::dispatch)
                }
            }

            is InboxAction.RunMessage,
            InboxAction.NewContent,
            is InboxAction.SetMessages,
            InboxAction.ReadContent,
            InboxAction.RefreshContent,
            InboxAction.RefreshedContent,
            InboxAction.Initialize,
            InboxAction.NpsSurveyFailed,
            InboxAction.Stop -> {
                // No action needed
            }
        }
    }

    private val lastNpsDismissalDate: (CoreState) -> Instant? = { state ->
        state.sharedPreferencesState.lastNpsDismissalDate
    }

    /**
     * Stamps the dismissal with the provider's current time, not the system clock.
     */
    private val updateLastNpsDismissalDate: (dispatcher: (Action) -> Unit) -> Unit = { dispatcher ->
        dispatcher(
            SharedPreferencesAction.UpdateLastNpsDismissalDate(
                nowInstantProvider()
            )
        )
    }

    companion object {
        /**
         * Serves as both the map key and the message id of the locally created survey.
         */
        const val KEY_LOCAL_NPS_MESSAGE = "KEY_LOCAL_NPS_MESSAGE"
    }
}
