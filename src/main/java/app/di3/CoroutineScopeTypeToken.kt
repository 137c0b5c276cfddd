package app.di3

import kotlinx.coroutines.CoroutineScope
import org.kodein.type.TypeReference

/**
 * Lookup key for the CoroutineScope binding.
 */
class CoroutineScopeTypeToken : TypeReference<CoroutineScope>()
