/*
 * Captures SockSetupViewModel4 as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockSetupViewModel4
import org.kodein.type.TypeReference

class BindingTypeTokenO3 : TypeReference<SockSetupViewModel4>()
