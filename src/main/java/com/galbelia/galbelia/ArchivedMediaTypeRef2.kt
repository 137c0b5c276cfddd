/*
 * A second Kodein type token for StreamClipService, built the same way as ArchivedMediaTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.kinesis.endpoint.StreamClipService
import org.kodein.type.TypeReference

class ArchivedMediaTypeRef2 : TypeReference<StreamClipService>()
