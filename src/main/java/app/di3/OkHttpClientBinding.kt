/*
 * Each invoke builds a new default-configured OkHttpClient with its own connection pool and
 * dispatcher.
 */
package app.di3

import okhttp3.OkHttpClient
import org.kodein.di.DirectDI

private object OkHttpClientBinding : (DirectDI) -> OkHttpClient {
    override fun invoke(di: DirectDI): OkHttpClient {
        return OkHttpClient()
    }
}
