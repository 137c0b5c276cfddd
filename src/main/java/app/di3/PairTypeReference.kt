/*
 * Captures the type Parser in a TypeReference subclass for Kodein type-token lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.parsing.Parser
import org.kodein.type.TypeReference

class PairTypeReference : TypeReference<Parser>()
