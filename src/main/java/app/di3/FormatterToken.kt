/*
 * Captures the HomeViewModel type as a runtime type reference by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.dashboard.HomeViewModel
import org.kodein.type.TypeReference

class FormatterToken : TypeReference<HomeViewModel>()
