/*
 * Kodein type token that keeps AlertViewModel as its TypeReference supertype argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.AlertViewModel

class AlertViewModelTypeToken : TypeReference<AlertViewModel>()
