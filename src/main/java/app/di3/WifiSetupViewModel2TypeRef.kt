/*
 * Subclassing TypeReference keeps WifiSetupViewModel2 readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.WifiSetupViewModel2
import org.kodein.type.TypeReference

class WifiSetupViewModel2TypeRef : TypeReference<WifiSetupViewModel2>() {
}
