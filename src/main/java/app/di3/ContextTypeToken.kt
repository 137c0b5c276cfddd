@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import org.kodein.type.TypeReference

/**
 * Lookup key for the Android Context binding.
 * Captures Context, the same type argument as ContextHolderTypeToken.
 */
class ContextTypeToken : TypeReference<Context>()
