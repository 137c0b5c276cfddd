/*
 * Builds an AccountRepository from the container's RemoteApis and Store<AppState2> and returns it
 * typed as the AccountApi interface. Callers reach it through the single companion instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.account.AccountRepository
import app.api.ApiBundle as RemoteApis
import app.remote.AccountApi
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class ServicePairFactory private constructor() : Function1<DirectDI, AccountApi> {
    /**
     * The two lookups run in argument order, with RemoteApis first. The null tag selects the
     * untagged bindings, and a missing one throws before AccountRepository is built.
     */
    override fun invoke(bindSingleton: DirectDI): AccountApi = AccountRepository(
        bindSingleton.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(RemoteApisTypeReference().superType) as JVMTypeToken<RemoteApis>,
                RemoteApis::class.java
            ),
            null
        ),
        bindSingleton.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(SharedServiceTypeReference().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java
            ),
            null
        )
    )

    companion object {
        val instance = ServicePairFactory()
    }
}
