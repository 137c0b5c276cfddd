@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

/**
 * Type token that keeps the type argument of the Store, which would otherwise be lost to type
 * erasure, so that Kodein-DI can map to this specialization of the Store.
 */
class AppStateStoreTypeToken : TypeReference<Store<AppState2>>()
