/*
 * Type token for app.state.DeviceApi, read from the generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state.DeviceApi as CloudApi
import org.kodein.type.TypeReference

internal class RepositoryTypeRef : TypeReference<CloudApi>()
