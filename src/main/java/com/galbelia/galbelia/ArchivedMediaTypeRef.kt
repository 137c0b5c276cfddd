/*
 * Subclassing TypeReference keeps StreamClipService as a runtime type token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.kinesis.endpoint.StreamClipService
import org.kodein.type.TypeReference

class ArchivedMediaTypeRef : TypeReference<StreamClipService>()
