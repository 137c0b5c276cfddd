/*
 * Builds a DorneVikViewModel from inside Kodein by resolving the untagged Store<AppState2> binding
 * and passing it as the only constructor argument. The nested TypeReference keeps the generic
 * argument for the lookup token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.dornevik.ui.DorneVikViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store and builds the view model.
internal class ProviderBinding5
/**
 * There is one shared companion INSTANCE, and each invoke repeats the lookup.
 */
private constructor() : Function1<DirectDI, DorneVikViewModel> {
  override fun invoke(bindProvider: DirectDI): DorneVikViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // superType of the fresh ServiceTypeRef4 yields the full Store<AppState2>, which a class
    // literal would reduce to Store.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef4().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    // Only the raw Store class is verified by this cast.
    return DorneVikViewModel(instance as Store<AppState2>);
  }

  class ServiceTypeRef4 : TypeReference<Store<AppState2>>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding5 = ProviderBinding5();
  }
}
