/*
 * Type reference for MonitoreeApi, used as the key when looking that type up in the DI container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.remote.MonitoreeApi
import org.kodein.type.TypeReference

class ReducerTypeToken2 : TypeReference<MonitoreeApi>()
