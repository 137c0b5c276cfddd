/*
 * Captures the AWSKinesisVideoArchivedMediaClient type as a Kodein type token, so that client can
 * be bound or resolved by type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import org.kodein.type.TypeReference

internal class ArchivedMediaClientTypeRef : TypeReference<AWSKinesisVideoArchivedMediaClient>()
