/*
 * Declares the list, add, update and remove calls for monitoree profiles under an account, each
 * returning a SuspendCall that yields an ApiResult.
 */
package app.remote

import com.galbelia.owletcore.firebase.Reference

interface MonitoreeApi {
    fun getMonitorees(accountId: String): SuspendCall<List<Reference.Monitoree>>
    fun addMonitoree(accountId: String, profile: Reference.Monitoree): SuspendCall<Reference.Monitoree>
    fun updateMonitoree(accountId: String, profile: Reference.Monitoree): SuspendCall<Reference.Monitoree>
    fun removeMonitoree(accountId: String, profileId: String): SuspendCall<Unit>
}
