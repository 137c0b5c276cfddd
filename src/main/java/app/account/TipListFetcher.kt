/*
 * Fetches tips for a given age in days and total size, and converts each returned tip to a
 * reference tagged with that same ageDays.
 */
package app.account

import app.api.TipsApi
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference

class TipListFetcher(private val api: TipsApi, val ageDays: Int, private val totalSize: Int): SuspendCall<List<Reference.Tip>>() {
    override suspend fun performCall(): ApiResult<List<Reference.Tip>> {
        return ApiResult.mapResponse(api.fetchTips(ageDays, totalSize)) { it.tips.map { tip -> tip.toReference(ageDays) } }
    }
}
