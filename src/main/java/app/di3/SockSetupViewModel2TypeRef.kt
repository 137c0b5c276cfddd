/*
 * Subclassing TypeReference keeps SockSetupViewModel2 readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockSetupViewModel2
import org.kodein.type.TypeReference

class SockSetupViewModel2TypeRef : TypeReference<SockSetupViewModel2>() {
}
