/*
 * Assembles one CompositeAlertPresenter from five alert presenters, and each presenter is built
 * from the container's Store<AppState2> and AlertAudioPlayer. The invoke method resolves ten
 * dependencies through DirectDI, pairing each generic type token with its raw class. The separate
 * AlertStoreTypeRef and AlertPlayerTypeRef classes all capture the same two types. As a result,
 * every store lookup targets the same untagged key, and every player lookup does too. Callers
 * reach the factory only through its companion instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import alerts.AlertAudioPlayer
import alerts.AlertPresenter
import alerts.CameraAlertPresenter
import alerts.CompositeAlertPresenter
import alerts.FullScreenAlertHandler
import alerts.FullScreenAlertHandlerV3
import alerts.SockV2AlertPresenter
import alerts.SockV3AlertPresenter
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class RepositoryBundleFactory private constructor() : Function1<DirectDI, AlertPresenter> {
    /**
     * The presenters go to CompositeAlertPresenter in this order: FullScreenAlertHandler,
     * FullScreenAlertHandlerV3, SockV3AlertPresenter, SockV2AlertPresenter, CameraAlertPresenter.
     * Whether they share one store and one player instance depends on how those types are bound,
     * not on this method.
     */
    override fun invoke(bindSingleton: DirectDI): AlertPresenter = CompositeAlertPresenter(
        FullScreenAlertHandler(
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertStoreTypeRefA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                ),
                null
            ),
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertPlayerTypeRefB().superType) as JVMTypeToken<AlertAudioPlayer>,
                    AlertAudioPlayer::class.java
                ),
                null
            )
        ),
        FullScreenAlertHandlerV3(
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertStoreTypeRefB().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                ),
                null
            ),
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertPlayerTypeRefC().superType) as JVMTypeToken<AlertAudioPlayer>,
                    AlertAudioPlayer::class.java
                ),
                null
            )
        ),
        SockV3AlertPresenter(
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertStoreTypeRefC().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                ),
                null
            ),
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertPlayerTypeRefD().superType) as JVMTypeToken<AlertAudioPlayer>,
                    AlertAudioPlayer::class.java
                ),
                null
            )
        ),
        SockV2AlertPresenter(
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertStoreTypeRefD().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                ),
                null
            ),
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertPlayerTypeRefE().superType) as JVMTypeToken<AlertAudioPlayer>,
                    AlertAudioPlayer::class.java
                ),
                null
            )
        ),
        CameraAlertPresenter(
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertStoreTypeRefE().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java
                ),
                null
            ),
            bindSingleton.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(AlertPlayerTypeRefA().superType) as JVMTypeToken<AlertAudioPlayer>,
                    AlertAudioPlayer::class.java
                ),
                null
            )
        )
    )

    companion object {
        val instance = RepositoryBundleFactory()
    }
}
