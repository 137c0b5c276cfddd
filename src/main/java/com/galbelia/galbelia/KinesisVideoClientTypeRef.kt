/*
 * Type token for AWSKinesisVideoClient, kept at runtime by subclassing TypeReference for Kodein.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import org.kodein.type.TypeReference

class KinesisVideoClientTypeRef : TypeReference<AWSKinesisVideoClient>()
