/*
 * Keeps Store<AppState2> unerased; BindingProviderN0 reads it for its store lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class BindingTypeTokenN0 : TypeReference<Store<AppState2>>()
