/*
 * Captures SessionSignOutListener as a generic supertype, from which Kodein builds a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference

internal class SimpleServiceTypeReference : TypeReference<SessionSignOutListener>()
