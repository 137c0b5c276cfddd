package app.di3

import app.remote.AccountApi
import org.kodein.type.TypeReference

/**
 * Captures AccountApi as a runtime type for DI lookups.
 */
class LoggerTypeToken2 : TypeReference<AccountApi>()
