/*
 * Holds one app-wide Moshi instance built with default settings and no custom adapters.
 */
package app.network

import com.squareup.moshi.Moshi

object MoshiProvider {
    val moshi: Moshi = Moshi.Builder().build()
}
