/*
 * Subclassing TypeReference keeps CameraSetupViewModel readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.CameraSetupViewModel
import org.kodein.type.TypeReference

class CameraSetupViewModelTypeRef : TypeReference<CameraSetupViewModel>() {
}
