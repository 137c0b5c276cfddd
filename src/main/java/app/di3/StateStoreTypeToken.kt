/*
 * Type reference for Store<AppState2>, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class StateStoreTypeToken : TypeReference<Store<AppState2>>()
