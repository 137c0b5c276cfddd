/*
 * Captures CameraSetupViewModel2 as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.CameraSetupViewModel2
import org.kodein.type.TypeReference

class BindingTypeTokenR3 : TypeReference<CameraSetupViewModel2>()
