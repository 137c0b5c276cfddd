/*
 * Kodein type token carrying SetupViewModel2 through its generic supertype argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.SetupViewModel2

class SetupViewModel2TypeToken : TypeReference<SetupViewModel2>()
