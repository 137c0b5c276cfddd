/*
 * Captures ConfigurationLocales as a reflected type key for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.ConfigurationLocales
import org.kodein.type.TypeReference

class ConfigTypeToken : TypeReference<ConfigurationLocales>()
