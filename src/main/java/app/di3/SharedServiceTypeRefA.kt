/*
 * Store<AppState2> token that ContextualServiceFactory uses for the poller's store.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

internal class SharedServiceTypeRefA : TypeReference<Store<AppState2>>()
