package app.di3

import app.jalretor.ControlReceiver
import org.kodein.type.TypeReference

/**
 * Lookup key for the ControlReceiver binding.
 */
class LoggerTypeToken : TypeReference<ControlReceiver>()
