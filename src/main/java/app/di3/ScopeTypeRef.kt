/*
 * Type token for CoroutineScope, read from the generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import kotlinx.coroutines.CoroutineScope
import org.kodein.type.TypeReference

internal class ScopeTypeRef : TypeReference<CoroutineScope>()
