package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import org.kodein.type.TypeReference

/**
 * Type token for AWSCredentialsProvider, which both Kinesis clients resolve.
 */
internal class CredentialsProviderTypeRef : TypeReference<AWSCredentialsProvider>()
