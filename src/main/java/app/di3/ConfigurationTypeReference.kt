@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.res.Configuration
import org.kodein.type.TypeReference

/**
 * Subclass keeps Configuration in superType for building a type token at runtime.
 */
internal class ConfigurationTypeReference : TypeReference<Configuration>()
