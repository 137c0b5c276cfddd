/*
 * Builds an AvatarViewModel from inside Kodein by resolving three untagged bindings in turn: the
 * Store<AppState2>, the MediaUrlResolver and the DispatcherProvider. Each comes from a JVM type
 * token built from a nested TypeReference and its raw class, and the three results are cast and
 * passed to the constructor. The shared INSTANCE carries no state, so repeated calls redo every
 * lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import app.network.DispatcherProvider
import app.setup2.AvatarViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

// Kodein provider: resolves the store, the media URL resolver and the dispatchers, then builds the view model.
internal class ProviderBinding4
/**
 * The companion INSTANCE is the one object of this class. As a Function1 it serves as the provider
 * body.
 */
private constructor() : Function1<DirectDI, AvatarViewModel> {
  override fun invoke(bindProvider: DirectDI): AvatarViewModel {
    val diStore: DirectDIBase = bindProvider.directDI;
    // ServiceTypeRef3 preserves Store<AppState2> past erasure, and superType exposes it to
    // typeToken.
    val _storeTypeToken: JVMTypeToken<app.state2.Store<app.state3.AppState2>> =
        typeToken(ServiceTypeRef3().superType) as JVMTypeToken<app.state2.Store<app.state3.AppState2>>;
    // The null tag asks for the untagged binding. The raw class is the erased form of the token.
    val instance: Any? = diStore.Instance(GenericJVMTypeTokenDelegate(_storeTypeToken, app.state2.Store::class.java), null);
    val diResolver: DirectDIBase = bindProvider.directDI;
    val _resolverTypeToken: JVMTypeToken<app.camera.debug.MediaUrlResolver> =
        typeToken(ConfigTypeRef2().superType) as JVMTypeToken<app.camera.debug.MediaUrlResolver>;
    val instance_1: Any? = diResolver.Instance(GenericJVMTypeTokenDelegate(_resolverTypeToken, app.camera.debug.MediaUrlResolver::class.java), null);
    val diDispatcher: DirectDIBase = bindProvider.directDI;
    val _dispatcherTypeToken: JVMTypeToken<app.network.DispatcherProvider> =
        typeToken(RepositoryTypeRef2().superType) as JVMTypeToken<app.network.DispatcherProvider>;
    val instance_2: Any? = diDispatcher.Instance(GenericJVMTypeTokenDelegate(_dispatcherTypeToken, app.network.DispatcherProvider::class.java), null);
    // The argument order must match the lookup order. The Store cast cannot check AppState2 at
    // runtime.
    return AvatarViewModel(instance as Store<AppState2>, instance_1 as MediaUrlResolver, instance_2 as DispatcherProvider);
  }

  // This class only carries its type argument, and a new one is made on each invoke.
  class ServiceTypeRef3 : TypeReference<Store<AppState2>>() {
  }

  class ConfigTypeRef2 : TypeReference<MediaUrlResolver>() {
  }

  class RepositoryTypeRef2 : TypeReference<DispatcherProvider>() {
  }

  companion object {
    public val INSTANCE: ProviderBinding4 = ProviderBinding4();
  }
}
