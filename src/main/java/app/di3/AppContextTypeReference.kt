/*
 * Context token that ContextualServiceFactory uses to resolve the poller's Context.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import org.kodein.type.TypeReference

internal class AppContextTypeReference : TypeReference<Context>()
