/*
 * Kodein type token carrying IrritationViewModel through its generic supertype argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.IrritationViewModel

class IrritationViewModelTypeToken : TypeReference<IrritationViewModel>()
