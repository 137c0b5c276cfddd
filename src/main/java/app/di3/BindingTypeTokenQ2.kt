/*
 * Captures LoginViewModel as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.LoginViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenQ2 : TypeReference<LoginViewModel>()
