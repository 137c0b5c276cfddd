/*
 * Returns a new ApiClient as the HttpApi on each call, without any container lookups.
 */
package app.di3

import app.network.ApiClient
import app.network.HttpApi
import org.kodein.di.DirectDI

private object SchedulerBinding : (DirectDI) -> HttpApi {
    override fun invoke(di: DirectDI): HttpApi {
        return ApiClient()
    }
}
