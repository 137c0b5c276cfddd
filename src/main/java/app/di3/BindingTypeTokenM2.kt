/*
 * Captures HomeGlobalSleepStatusViewModel as a Kodein type token via its TypeReference supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.HomeGlobalSleepStatusViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenM2 : TypeReference<HomeGlobalSleepStatusViewModel>()
