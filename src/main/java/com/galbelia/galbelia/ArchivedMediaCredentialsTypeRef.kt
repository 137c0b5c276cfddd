/*
 * Captures AWSCredentialsProvider as a Kodein type token; both Kinesis client builders request
 * this type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.amazonaws.auth.AWSCredentialsProvider
import org.kodein.type.TypeReference

internal class ArchivedMediaCredentialsTypeRef : TypeReference<AWSCredentialsProvider>()
