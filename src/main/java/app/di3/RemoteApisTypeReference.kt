/*
 * RemoteApis token that ServicePairFactory uses for AccountRepository's first argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.api.ApiBundle as RemoteApis
import org.kodein.type.TypeReference

internal class RemoteApisTypeReference : TypeReference<RemoteApis>()
