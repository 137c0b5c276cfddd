/*
 * Subclassing TypeReference keeps WifiSetupViewModel readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.WifiSetupViewModel
import org.kodein.type.TypeReference

class WifiSetupViewModelTypeRef : TypeReference<WifiSetupViewModel>() {
}
