/*
 * Captures the HomeDetailDreamViewModel type as a runtime type reference by subclassing
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.HomeDetailDreamViewModel
import org.kodein.type.TypeReference

class ClientToken : TypeReference<HomeDetailDreamViewModel>()
