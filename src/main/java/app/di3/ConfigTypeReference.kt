/*
 * Captures Configuration as a generic supertype, from which Kodein builds a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.res.Configuration
import org.kodein.type.TypeReference

internal class ConfigTypeReference : TypeReference<Configuration>()
