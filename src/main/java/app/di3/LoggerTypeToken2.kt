/*
 * Type reference for AccountApi, used as the key when looking that type up in the DI container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.remote.AccountApi
import org.kodein.type.TypeReference

class LoggerTypeToken2 : TypeReference<AccountApi>()
