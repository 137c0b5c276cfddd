/*
 * Type reference for LocalFlagStore, used as the key when looking that type up in the DI
 * container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.featureflag.LocalFlagStore
import org.kodein.type.TypeReference

class ApiServiceTypeToken : TypeReference<LocalFlagStore>()
