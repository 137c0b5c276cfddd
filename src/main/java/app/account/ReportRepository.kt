/*
 * Returns a TipListFetcher over the tips API for the given age in days and total size.
 */
package app.account

import app.api.ApiBundle as OwletApis
import app.remote.TipApi

internal class ReportRepository(private val apiRepository: OwletApis) : TipApi {

    override fun getTips(ageDays: Int, totalSize: Int): TipListFetcher {
        return TipListFetcher(apiRepository.tipsApi, ageDays, totalSize)
    }
}
