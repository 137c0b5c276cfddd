/*
 * A TypeReference subclass that keeps TokenProvider's type available at runtime, and the
 * suppressions silence visibility errors on the supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import network.TokenProvider
import org.kodein.type.TypeReference

class ClientTypeReference: TypeReference<TokenProvider>()
