/*
 * Builds a ConnectBaseViewModel from inside Kodein by resolving one untagged Store<AppState2>
 * binding and passing it to the constructor. The nested TypeReference keeps the generic argument
 * in the token used for the lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.ConnectBaseViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and builds the view model.
internal class ProviderBinding2
/**
 * The companion INSTANCE is the only instance, and each invoke starts a new lookup.
 */
private constructor() : Function1<DirectDI, ConnectBaseViewModel> {
  override fun invoke(bindProvider: DirectDI): ConnectBaseViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    // A null tag selects the untagged binding, and the raw Store class matches the erased token.
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    // Only the raw Store class is checked by this cast. AppState2 is trusted from the token.
    return ConnectBaseViewModel(instance as Store<AppState2>);
  }

  class ServiceTypeRef : TypeReference<Store<AppState2>>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding2 = ProviderBinding2();
  }
}
