/*
 * Second Context type key; ChuckerCollectorProvider resolves Context through it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeToken2 : TypeReference<Context>()
