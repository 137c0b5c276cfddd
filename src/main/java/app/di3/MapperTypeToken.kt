/*
 * Type reference for StoreMapper<SockState, AppState2>, which keeps both generic arguments for the
 * container lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state3.AppState2
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.type.TypeReference
import sock.state.SockState

class MapperTypeToken : TypeReference<StoreMapper<SockState, AppState2>>()
