@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import org.kodein.type.TypeReference

/**
 * Type token for AWSCredentialsProvider, which both Kinesis clients resolve.
 */
internal class CredentialsProviderTypeRef : TypeReference<AWSCredentialsProvider>()
