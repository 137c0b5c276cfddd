/*
 * Subclassing TypeReference keeps ClipUrlResolver as a runtime type token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.kinesis.endpoint.ClipUrlResolver
import org.kodein.type.TypeReference

class CompositeTypeRef : TypeReference<ClipUrlResolver>()
