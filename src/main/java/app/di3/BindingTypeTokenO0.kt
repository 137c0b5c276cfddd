/*
 * Gives BindingProviderO0 the unerased Store<AppState2> type for its lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class BindingTypeTokenO0 : TypeReference<Store<AppState2>>()
