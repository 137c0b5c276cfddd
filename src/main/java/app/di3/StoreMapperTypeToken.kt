/*
 * Captures StoreMapper<CoreState, AppState2> with both type arguments, so lookups match that exact
 * generic binding.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.CoreState
import app.state3.AppState2
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.type.TypeReference

class StoreMapperTypeToken : TypeReference<StoreMapper<CoreState, AppState2>>()
