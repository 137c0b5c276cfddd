/*
 * Captures DeviceSetupViewModel as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.devicesetup.DeviceSetupViewModel
import org.kodein.type.TypeReference

class BindingTypeTokenO1 : TypeReference<DeviceSetupViewModel>()
