/*
 * Token for the full generic Store<AppState2> type, type argument included.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class QueueStoreTypeToken: TypeReference<Store<AppState2>>()
