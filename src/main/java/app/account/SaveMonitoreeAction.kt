/*
 * Saves a child monitoree by dispatching a write action to the store, then suspends until the
 * store's write state reports a matching new-monitoree success. The waiting is done by a flow
 * collection launched into the class's own scope, and its lambda resumes the cancellable
 * continuation. Before returning the profile, the lambda writes the new id into it. Other
 * monitoree kinds return an error without dispatching anything.
 */
package app.account

import app.network.DispatcherProvider
import app.network.nowSeconds
import app.remote.ApiResult
import app.remote.SuspendCall
import app.state2.Store
import app.state3.AppState2
import com.galbelia.api.ApiCreateProfileRequest
import com.galbelia.api.ApiProfile
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine

class SaveMonitoreeAction(
    private val store: Store<AppState2>,
    private val accountId: String,
    private val profile: Reference.Monitoree,
    dispatchers: DispatcherProvider = DispatcherProvider(),
) : SuspendCall<Reference.Monitoree>() {

    /**
     * The collection launched into this scope is cancelled when performCall returns or is
     * cancelled.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    override suspend fun performCall(): ApiResult<Reference.Monitoree> {
        when (profile) {
            is Reference.Monitoree.ChildMonitoree -> {
                // Inputs are normalised before the write. The first name is trimmed, a null birth
                // date becomes nowSeconds() and a null weight becomes 0. Gender, relationship and
                // each race are converted from their stored strings.
                store.dispatch(
                    action = WriteAction.NewBornMonitoree(
                        firstName = profile.firstName.trim(),
                        accountKey = accountId,
                        birthDate = profile.birthDate ?: nowSeconds(),
                        weight = profile.weight ?: 0,
                        gender = Gender.fromString(profile.gender),
                        relationship = Relationship.fromString(profile.relationship),
                        dueDate = profile.dueDate,
                        nicuStay = profile.nicuStay,
                        races = ArrayList(profile.races.map {
                            Race.fromString(it)
                        })
                    )
                )
            }

            is Reference.Monitoree.MomMonitoree -> {
                ApiCreateProfileRequest(
                    ApiProfile.Pregnancy()
                )
                // Only a child is written here; no write would ever match another kind, so it
                // fails at once instead of waiting forever.
                return ApiResult.GeneralError()
            }
            else -> {
                ApiCreateProfileRequest(ApiProfile.UnknownProfile)
                return ApiResult.GeneralError()
            }
        }
        // Resumes once the store reports a successful write of a monitoree with the same first name.
        var job: Job? = null
        // job is assigned inside the suspend block, so the finally clause cancels the collection
        // however the coroutine ends: resumed, failed or cancelled.
        return try {
            suspendCancellableCoroutine<ApiResult<Reference.Monitoree>> { continuation ->
            job = store.stateFlow.map {

                it.core.firebaseDatabase.writeState.successes.map {
                    // Only the trimmed first name is compared, so any new-monitoree success with
                    // that first name counts, whatever its other fields.
                    val write = it.write as? WriteReference.NewMonitoree
                    // The isActive check stops the continuation from being resumed twice, since
                    // later state emissions can still hold the same success.
                    if (write?.firstName == profile.firstName.trim() && continuation.isActive) {
                        // The profile object passed in is itself updated with the store's id and
                        // returned as the result.
                        profile.id = it.id
                        continuation.resume(ApiResult.Success(profile))
                    }
                    return@map
                }
            }
                .distinctUntilChanged()
                .launchIn(scope)
            }
        } finally {
            job?.cancel()
        }
    }
}
