/*
 * Type reference for Context, used as the key when looking that type up in the DI container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import org.kodein.type.TypeReference

class ContextHolderTypeToken : TypeReference<Context>()
