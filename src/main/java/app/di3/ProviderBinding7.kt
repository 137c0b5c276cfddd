/*
 * Builds a SetupViewModel2 from inside Kodein by resolving the untagged Store<AppState2> binding.
 * It passes that binding to the constructor with two fixed boolean arguments.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SetupViewModel2
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and builds the view model.
internal class ProviderBinding7
/**
 * The single companion INSTANCE is shared, and invoke keeps no state between calls.
 */
private constructor() : Function1<DirectDI, SetupViewModel2> {
  override fun invoke(bindProvider: DirectDI): SetupViewModel2 {
    val diStore: DirectDIBase = bindProvider.directDI;
    // superType of ServiceTypeRef6 recovers the full Store<AppState2> type for the token.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef6().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    // The two booleans are literals, so every view model built here gets the same pair. The Store
    // cast checks only the raw class.
    return SetupViewModel2(true, false, instance as Store<AppState2>);
  }

  class ServiceTypeRef6 : TypeReference<Store<AppState2>>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding7 = ProviderBinding7();
  }
}
