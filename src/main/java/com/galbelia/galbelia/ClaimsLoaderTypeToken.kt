/*
 * Subclasses Kodein's TypeReference so its generic superclass records the ClaimsLoader type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import org.kodein.type.TypeReference

class ClaimsLoaderTypeToken : TypeReference<ClaimsLoader>()
