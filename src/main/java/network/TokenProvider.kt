/*
 * Suspending source of the current and refreshed bearer tokens; null means none.
 */
package network

interface TokenProvider {
    suspend fun getToken(): String?
    suspend fun refreshToken(): String?
}
