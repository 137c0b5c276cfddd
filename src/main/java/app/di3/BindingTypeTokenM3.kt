/*
 * Captures SockPairingViewModel as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockPairingViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenM3 : TypeReference<SockPairingViewModel>()
