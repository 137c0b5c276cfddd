/*
 * Subclassing TypeReference keeps InboxViewModel readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.InboxViewModel
import org.kodein.type.TypeReference

class InboxViewModelTypeRef : TypeReference<InboxViewModel>() {
}
