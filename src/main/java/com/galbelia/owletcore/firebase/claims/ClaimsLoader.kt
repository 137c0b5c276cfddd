/*
 * Suspending contract that derives a ClaimsState from a signed-in Firebase user's claims.
 */
package com.galbelia.owletcore.firebase.claims

import com.google.firebase.auth.FirebaseUser

interface ClaimsLoader {

    suspend fun loadClaims(user: FirebaseUser): ClaimsState

}
