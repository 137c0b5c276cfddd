/*
 * Subclassing TypeReference keeps ConsentViewModel readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.ConsentViewModel
import org.kodein.type.TypeReference

class ConsentViewModelTypeRef : TypeReference<ConsentViewModel>() {
}
