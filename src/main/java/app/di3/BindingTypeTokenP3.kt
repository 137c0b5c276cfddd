/*
 * Captures SockSetupViewModel5 as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockSetupViewModel5
import org.kodein.type.TypeReference

class BindingTypeTokenP3 : TypeReference<SockSetupViewModel5>()
