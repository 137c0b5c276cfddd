/*
 * Implements MonitoreeApi by choosing, per call, between two sets of SuspendCall implementations
 * based on the cleoProfiles claim in the store's current state. When the flag is on, calls built
 * from the bundle's profiles API are returned. When it is off, calls built around the store are
 * returned. The flag is read when each method is called, not when the returned call later runs, so
 * a flag change only affects calls built afterwards.
 */
package app.account

import app.api.ApiBundle as OwletApis
import app.remote.ApiResult
import app.remote.MonitoreeApi
import app.remote.SuspendCall
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.Reference

class ProfileRepository(
    private val apiRepository: OwletApis,
    private val store: Store<AppState2>
) : MonitoreeApi {
    override fun getMonitorees(accountId: String): SuspendCall<List<Reference.Monitoree>> =
        if (useCleoProfiles()) {
            MonitoreeListFetcher(
                accountId = accountId,
                profilesApi = apiRepository.profilesApi,
                successDispatcher = StoreDispatcher(store = store)
            )
        } else {
            // Without the flag, the list is a snapshot of the store's monitoree map values taken
            // at this moment, wrapped in an already-completed success.
            SingleResult(
                ApiResult.Success(store.state.core.database.monitorees.values.toList())
            )
        }

    override fun addMonitoree(
        accountId: String,
        profile: Reference.Monitoree
    ): SuspendCall<Reference.Monitoree> =
        if (useCleoProfiles()) {
            CreateProfileAction(
                profileApi = apiRepository.profilesApi,
                accountId = accountId,
                newProfile = profile
            )
        } else {
            SaveMonitoreeAction(
                store = store,
                accountId = accountId,
                profile = profile
            )
        }

    override fun updateMonitoree(
        accountId: String,
        profile: Reference.Monitoree
    ): SuspendCall<Reference.Monitoree> =
        if (useCleoProfiles()) {
            CreateProfileCall(
                api = apiRepository.profilesApi,
                accountId = accountId,
                newProfile = profile
            )
        } else {
            AwaitMonitoreeIdCall(
                store = store,
                accountId = accountId,
                profile = profile
            )
        }

    override fun removeMonitoree(
        accountId: String,
        profileId: String
    ): SuspendCall<Unit> =
        if (useCleoProfiles()) {
            // Only the list fetch and this removal receive a StoreDispatcher, and the add and
            // update calls built in this class get none.
            UpdateMonitoreeCall(
                api = apiRepository.profilesApi,
                accountId = accountId,
                profileId = profileId,
                successDispatcher = StoreDispatcher(store = store)
            )
        } else {
            DeleteMonitoreeUseCase(
                store = store,
                profileId = profileId
            )
        }

    /**
     * Reads the claim from store.state on every call with no caching, so two methods called back
     * to back can take different branches if the state changes in between.
     */
    private fun useCleoProfiles(): Boolean {
        val featureFlags = this.store.state.core.claims
        return featureFlags.cleoProfiles.value
    }
}
