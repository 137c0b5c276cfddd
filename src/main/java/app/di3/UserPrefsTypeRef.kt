/*
 * Type token for app.remote.DeviceApi, which is a different type from the app.state DeviceApi
 * token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.remote.DeviceApi
import org.kodein.type.TypeReference

internal class UserPrefsTypeRef : TypeReference<DeviceApi>()
