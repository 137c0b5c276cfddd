/*
 * Type token for TokenProvider, read from the generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import network.TokenProvider
import org.kodein.type.TypeReference

internal class MonitorSettingsTypeRef : TypeReference<TokenProvider>()
