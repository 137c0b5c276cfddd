/*
 * Type token for HttpApi, read from the generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.HttpApi
import org.kodein.type.TypeReference

internal class PreferenceStoreTypeRef : TypeReference<HttpApi>()
