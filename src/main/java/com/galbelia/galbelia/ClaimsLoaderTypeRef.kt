@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference captures ClaimsLoader as the generic supertype for Kodein lookups.
 * Type token capturing ClaimsLoader for container lookups.
 */
class ClaimsLoaderTypeRef : TypeReference<ClaimsLoader>()
