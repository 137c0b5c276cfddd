/*
 * Captures the SetupNavigationViewModel2 type as a runtime type reference by subclassing
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SetupNavigationViewModel2
import org.kodein.type.TypeReference

class MonitorToken : TypeReference<SetupNavigationViewModel2>()
