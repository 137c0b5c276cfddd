package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import org.kodein.type.TypeReference

/**
 * Captures AWSCredentialsProvider, the same type as CredentialsProviderTypeRef.
 */
internal class ArchivedMediaCredentialsTypeRef : TypeReference<AWSCredentialsProvider>()
