/*
 * Captures ProfileSetupViewModel2 as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.ProfileSetupViewModel2
import org.kodein.type.TypeReference

class BindingTypeTokenP1 : TypeReference<ProfileSetupViewModel2>()
