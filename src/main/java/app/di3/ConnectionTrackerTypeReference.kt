@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.analytics.ConnectionTracker
import org.kodein.type.TypeReference

/**
 * Subclass keeps ConnectionTracker in superType for building a type token at runtime.
 */
internal class ConnectionTrackerTypeReference : TypeReference<ConnectionTracker>()
