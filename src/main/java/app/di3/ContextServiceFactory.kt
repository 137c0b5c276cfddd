/*
 * Kodein binding function that builds an AlertSoundPlayer from the container's untagged Context
 * and returns it as the AlertAudioPlayer interface.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import alerts.AlertAudioPlayer
import alerts.AlertSoundPlayer
import android.content.Context
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class ContextServiceFactory private constructor() : Function1<DirectDI, AlertAudioPlayer> {
    /**
     * Kodein throws its not-found error if no untagged Context is bound. In that case the
     * AlertSoundPlayer is never constructed.
     */
    override fun invoke(bindSingleton: DirectDI): AlertAudioPlayer = AlertSoundPlayer(
        bindSingleton.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ContextTypeReference().superType) as JVMTypeToken<Context>,
                Context::class.java
            ),
            null
        )
    )

    companion object {
        val instance = ContextServiceFactory()
    }
}
