/*
 * Captures CoroutineScope as a reflected type key for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import kotlinx.coroutines.CoroutineScope
import org.kodein.type.TypeReference

class CoroutineScopeTypeToken : TypeReference<CoroutineScope>()
