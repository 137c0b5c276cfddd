/*
 * Supplies a TokenProvider backed by FirebaseAuthTokenProvider, built from the container's
 * StoreMapper between CoreState and AppState2.
 */
package app.di3

import network.TokenProvider
import app.state2.CoreState
import app.state3.AppState2
import com.galbelia.owletcore.firebase.FirebaseAuthTokenProvider
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class AuthTokenProviderBinding private constructor() : (DirectDI) -> TokenProvider {
  override fun invoke(binding: DirectDI): TokenProvider {
    // Both type arguments must match the registered mapper, because Kodein resolves by the full
    // generic type.
    val mapper: StoreMapper<CoreState, AppState2> = binding.instance()
    return FirebaseAuthTokenProvider(mapper)
  }

  companion object {
    val instance: AuthTokenProviderBinding = AuthTokenProviderBinding()
  }
}
