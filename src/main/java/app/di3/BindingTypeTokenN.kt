/*
 * Holds the full Store<AppState2> type for BindingProviderN's store lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class BindingTypeTokenN : TypeReference<Store<AppState2>>()
