/*
 * Subclassing TypeReference keeps the Store<AppState2> argument readable at runtime for Kodein
 * lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class ServiceTypeRef10 : TypeReference<Store<AppState2>>() {
}
