/*
 * A second Kodein type token for ClipUrlResolver, matching CompositeTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.kinesis.endpoint.ClipUrlResolver
import org.kodein.type.TypeReference

class StreamTypeRef : TypeReference<ClipUrlResolver>()
