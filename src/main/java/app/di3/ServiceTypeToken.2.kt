/*
 * Type reference for TipApi, used as the key when looking that type up in the DI container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.remote.TipApi
import org.kodein.type.TypeReference

class TipApiTypeToken : TypeReference<TipApi>()
