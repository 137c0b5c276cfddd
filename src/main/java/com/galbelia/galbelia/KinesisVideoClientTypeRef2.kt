/*
 * A second Kodein type token for AWSKinesisVideoClient, declared the same way as
 * KinesisVideoClientTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import org.kodein.type.TypeReference

class KinesisVideoClientTypeRef2 : TypeReference<AWSKinesisVideoClient>()
