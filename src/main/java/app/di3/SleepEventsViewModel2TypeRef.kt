/*
 * Subclassing TypeReference keeps SleepEventsViewModel2 readable at runtime for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SleepEventsViewModel2
import org.kodein.type.TypeReference

class SleepEventsViewModel2TypeRef : TypeReference<SleepEventsViewModel2>() {
}
