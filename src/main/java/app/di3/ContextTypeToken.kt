@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import org.kodein.type.TypeReference

/**
 * Lookup key for the Android Context binding.
 */
class ContextTypeToken : TypeReference<Context>()
