/*
 * Holds Store<AppState2> for the first of BindingProviderQ's two lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class BindingTypeTokenQ : TypeReference<Store<AppState2>>()
