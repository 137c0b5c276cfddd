/*
 * Restores an Ayla login from cached credentials and reports the result to the state store. signIn
 * ignores its token. If a cached provider exists, it signs in under the session name
 * "CachedProvider", re-caches the returned authorization and dispatches AuthenticatedSession; a
 * failed sign-in is only logged. With no cached provider it dispatches Unauthenticate. getSession
 * looks the session up by that same name, so the two strings must stay equal.
 */
package app.ayla

import android.content.Context
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.AylaSessionManager
import com.mitenia.aylasdk.auth.CachedAuthProvider
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import app.state2.CoreState
import app.logging3.LogRouter
import app.ayla.SessionManagerProvider as SessionProvider

class CachedSessionProvider<StateImplementation>(
  private val context: Context,
  private val mapper: StoreMapper<CoreState, StateImplementation>
) : SessionProvider {

  override fun signIn(authToken: String?) {
    val cachedProvider = CachedAuthProvider.getCachedProvider(context)
    if (cachedProvider != null) {
      val loginManager = MiteNia.sharedInstance().loginManager
      loginManager.signIn(cachedProvider, "CachedProvider",
        {
          // cache credentials
          CachedAuthProvider.cacheAuthorization(context, it)
          mapper.dispatch(AylaAuthenticationAction.AuthenticatedSession("CachedProvider"))

        }, {
          // login failed
          LogRouter.logWarning("Ayla Cached Auth Load Session - Couldn't login with Cached Auth Provider", hashMapOf("ayla_error" to it))
        })
    }
    else {
      // no cached auth, user needs to sign in
      mapper.dispatch(AylaAuthenticationAction.Unauthenticate)
    }
  }

  companion object {}

  override fun getSession(): AylaSessionManager? {
    return MiteNia.sharedInstance().getSessionManager("CachedProvider")
  }

}
