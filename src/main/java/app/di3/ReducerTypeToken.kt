/*
 * Captures RegionResolver as a reflected type key for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.RegionResolver
import org.kodein.type.TypeReference

class ReducerTypeToken : TypeReference<RegionResolver>()
