/*
 * Subclassing TypeReference keeps AWSKinesisVideoArchivedMediaClient as a runtime type token that
 * Kodein can use for bindings and lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.services.kinesisvideoarchivedmedia.AWSKinesisVideoArchivedMediaClient
import org.kodein.type.TypeReference

class KinesisArchivedMediaClientTypeRef : TypeReference<AWSKinesisVideoArchivedMediaClient>()
