/*
 * Captures ConnectBaseViewModel as a Kodein type token through the TypeReference supertype
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.ConnectBaseViewModel

class ConnectBaseViewModelTypeToken : TypeReference<ConnectBaseViewModel>()
