/*
 * Contract for starting a token sign-in and reading the resulting session.
 */
package app.ayla

import com.mitenia.aylasdk.AylaSessionManager

interface SessionManagerProvider {

    fun signIn(authToken:String?)

    fun getSession(): AylaSessionManager?
}
