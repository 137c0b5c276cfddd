@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import org.kodein.type.TypeReference

/**
 * Type token capturing ClaimsLoader for container lookups.
 */
internal class ClaimsLoaderTypeRef : TypeReference<ClaimsLoader>()
