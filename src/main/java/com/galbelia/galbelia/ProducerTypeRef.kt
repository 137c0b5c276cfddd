/*
 * Subclassing TypeReference keeps DataEndpointManager as a runtime type token for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.kinesis.endpoint.DataEndpointManager
import org.kodein.type.TypeReference

class ProducerTypeRef : TypeReference<DataEndpointManager>()
