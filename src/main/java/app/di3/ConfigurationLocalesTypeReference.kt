/*
 * ConfigurationLocales token that ProdProviderFactory uses to resolve RegionResolver's locale
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.ConfigurationLocales
import org.kodein.type.TypeReference

internal class ConfigurationLocalesTypeReference : TypeReference<ConfigurationLocales>()
