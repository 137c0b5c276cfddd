/*
 * Captures ChildProfileViewModel2 as a Kodein type token via TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.ChildProfileViewModel2
import org.kodein.type.TypeReference

class BindingTypeTokenQ1 : TypeReference<ChildProfileViewModel2>()
