/*
 * Captures SetupViewModelBase as a type token through TypeReference's superType.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SetupViewModelBase
import org.kodein.type.TypeReference

class BindingTypeTokenM1 : TypeReference<SetupViewModelBase>()
