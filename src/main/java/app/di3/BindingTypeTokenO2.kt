/*
 * Captures ProfileSetupViewModel as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.ProfileSetupViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenO2 : TypeReference<ProfileSetupViewModel>()
