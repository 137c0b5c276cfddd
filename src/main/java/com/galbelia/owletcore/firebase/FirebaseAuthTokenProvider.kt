/*
 * Supplies network requests with the auth token of the Firebase user signed in through the app
 * held in the store's state; refreshing just fetches the token again.
 */
package com.galbelia.owletcore.firebase

import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.StoreMapper
import app.logging3.LogRouter
import network.TokenProvider
import app.state.AuthReducer.getAuthToken
import app.state2.CoreState

class FirebaseAuthTokenProvider<S: Any>(private val storeMapper: StoreMapper<CoreState, S>):
  TokenProvider {
  override suspend fun getToken(): String? {
    val app = getFirebaseApp(storeMapper.getState())
    val authUser = app?.let {
      getFirebaseAuth(it)?.currentUser
    } ?: let {
      LogRouter.e("FirebaseAuthTokenProvider - no firebase user", hashMapOf())
      return null
    }
    return try {
      getAuthToken(authUser)
    }catch (ex: Throwable){
      LogRouter.e("FirebaseAuthTokenProvider - error getting token", hashMapOf("cause" to ex))
      // Token errors are logged, then rethrown to the caller.
      throw ex
    }
  }

  override suspend fun refreshToken(): String? = getToken()
}
