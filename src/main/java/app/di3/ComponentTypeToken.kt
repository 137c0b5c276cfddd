/*
 * Type token naming StoreViewModel, kept as TypeReference's generic superclass argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.StoreViewModel
import org.kodein.type.TypeReference

class ComponentTypeToken: TypeReference<StoreViewModel>()
