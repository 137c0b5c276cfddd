/*
 * Captures Store<AppState2>; RootComponentProvider resolves the store through this key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class StoreTypeToken : TypeReference<Store<AppState2>>()
