/*
 * Records SleepEventsViewModel as a TypeReference supertype for building Kodein type tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SleepEventsViewModel
import org.kodein.type.TypeReference

class StoreTypeReference : TypeReference<SleepEventsViewModel>()
