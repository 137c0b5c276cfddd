/*
 * Store<AppState2> token that ServicePairFactory uses for AccountRepository's store argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

internal class SharedServiceTypeReference : TypeReference<Store<AppState2>>()
