/*
 * Captures Store<AppState2>; CompositeServiceProvider resolves the store for ProfileRepository
 * through it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class StoreSupplierTypeToken : TypeReference<Store<AppState2>>()
