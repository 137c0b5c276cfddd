/*
 * Builds an AlertViewModel from inside Kodein by resolving three untagged bindings in a fixed
 * order: the Store<AppState2>, the MediaUrlResolver and the DispatcherProvider. Each nested
 * TypeReference supplies the full type through superType, which becomes a JVM token paired with
 * the raw class for the lookup. The shared INSTANCE has no fields, so each call performs all three
 * lookups again.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import app.network.DispatcherProvider
import app.setup2.AlertViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store, the media URL resolver and the dispatchers, then builds the view model.
internal class ProviderBinding3
/**
 * A private constructor means callers use the companion INSTANCE instead of creating their own.
 */
private constructor() : Function1<DirectDI, AlertViewModel> {
  override fun invoke(bindProvider: DirectDI): AlertViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // Reading superType from a fresh ServiceTypeRef2 recovers Store<AppState2> with its argument
    // intact. The cast only narrows the token's declared type.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef2().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    // A null tag requests the default, untagged binding for this type.
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    val diResolver: DirectDIBase = bindProvider.directDI;
    val _resolverTypeToken: JVMTypeToken<app.camera.debug.MediaUrlResolver> =
        typeToken(ConfigTypeRef().superType) as JVMTypeToken<app.camera.debug.MediaUrlResolver>;
    val instance_1: Any? = diResolver.Instance(GenericJVMTypeTokenDelegate(_resolverTypeToken, app.camera.debug.MediaUrlResolver::class.java), null);
    val diDispatcher: DirectDIBase = bindProvider.directDI;
    val _dispatcherTypeToken: JVMTypeToken<app.network.DispatcherProvider> =
        typeToken(RepositoryTypeRef().superType) as JVMTypeToken<app.network.DispatcherProvider>;
    val instance_2: Any? = diDispatcher.Instance(GenericJVMTypeTokenDelegate(_dispatcherTypeToken, app.network.DispatcherProvider::class.java), null);
    // The casts line up with the lookup order. The generic argument of the Store cast is not
    // checked at runtime.
    return AlertViewModel(instance as Store<AppState2>, instance_1 as MediaUrlResolver, instance_2 as DispatcherProvider);
  }

  // Each of these nested classes exists only to carry one type argument for the tokens built in
  // invoke.
  class ServiceTypeRef2 : TypeReference<Store<AppState2>>() {
  }

  class ConfigTypeRef : TypeReference<MediaUrlResolver>() {
  }

  class RepositoryTypeRef : TypeReference<DispatcherProvider>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding3 = ProviderBinding3();
  }
}
