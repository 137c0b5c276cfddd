/*
 * Captures DataEndpointManager as a Kodein type token; KinesisVideoClientBinding produces this
 * type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.kinesis.endpoint.DataEndpointManager
import org.kodein.type.TypeReference

internal class DataEndpointManagerTypeRef : TypeReference<DataEndpointManager>()
