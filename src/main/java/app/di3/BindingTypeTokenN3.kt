/*
 * Captures SockSetupViewModel3 as a type token via its TypeReference supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockSetupViewModel3
import org.kodein.type.TypeReference

class BindingTypeTokenN3 : TypeReference<SockSetupViewModel3>()
