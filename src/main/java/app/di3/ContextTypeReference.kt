/*
 * Context token that ContextServiceFactory uses to resolve the sound player's Context.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import org.kodein.type.TypeReference

internal class ContextTypeReference : TypeReference<Context>()
