/*
 * Captures the SetupViewModel type as a runtime type reference by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SetupViewModel
import org.kodein.type.TypeReference

class RegistryToken : TypeReference<SetupViewModel>()
