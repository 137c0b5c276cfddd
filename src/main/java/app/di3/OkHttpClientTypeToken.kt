/*
 * Type reference for OkHttpClient, used as the key when looking that type up in the DI container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

class OkHttpClientTypeToken : TypeReference<OkHttpClient>()
