/*
 * Kodein type token carrying DeviceSetupViewModel through its generic supertype argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.DeviceSetupViewModel

class DeviceSetupViewModelTypeToken : TypeReference<DeviceSetupViewModel>()
