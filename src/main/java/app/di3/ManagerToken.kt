/*
 * Captures the ConnectionStepViewModel type as a runtime type reference by subclassing
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.ConnectionStepViewModel
import org.kodein.type.TypeReference

class ManagerToken : TypeReference<ConnectionStepViewModel>()
