/*
 * Fetches a user's ID token claims by turning Firebase's callback Task into a suspend call, then
 * parses them.
 */
package com.galbelia.owletcore.firebase.claims

import app.logging3.LogRouter
import com.google.firebase.auth.FirebaseUser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ClaimsLoaderImpl(
        private val claimsParser: ClaimsParser
) : ClaimsLoader {

    override suspend fun loadClaims(user: FirebaseUser): ClaimsState {
        // getIdToken(false) may reuse a cached token instead of forcing a refresh.
        val claims = suspendCoroutine<Map<String, Any?>> { cont ->
            user.getIdToken(false)
                    .addOnSuccessListener { cont.resume(it.claims) }
                    .addOnFailureListener {
                        LogRouter.logWarning(
                                message = "Failed to get FirebaserUser claims",
                                metadata = hashMapOf("error" to it)
                        )
                        // On failure an empty map is parsed, so every Firebase value becomes false
                        // while local overrides still apply.
                        cont.resume(mapOf())
                    }
        }
        return claimsParser.getState(claims = claims)
    }
}
