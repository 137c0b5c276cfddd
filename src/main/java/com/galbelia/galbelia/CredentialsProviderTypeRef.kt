@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import org.kodein.type.TypeReference

/**
 * Subclassing keeps AWSCredentialsProvider as a runtime type token for Kodein lookups.
 * Type token for AWSCredentialsProvider, which both Kinesis clients resolve.
 */
class CredentialsProviderTypeRef : TypeReference<AWSCredentialsProvider>()
