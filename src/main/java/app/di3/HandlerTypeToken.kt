/*
 * Captures TokenProvider; RootComponentProvider resolves the token provider through this key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import network.TokenProvider
import org.kodein.type.TypeReference

class HandlerTypeToken : TypeReference<TokenProvider>()
