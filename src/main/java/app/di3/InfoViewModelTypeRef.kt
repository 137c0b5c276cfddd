/*
 * Subclassing TypeReference keeps InfoViewModel readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.InfoViewModel
import org.kodein.type.TypeReference

class InfoViewModelTypeRef : TypeReference<InfoViewModel>() {
}
