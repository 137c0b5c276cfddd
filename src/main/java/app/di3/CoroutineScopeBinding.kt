/*
 * Creates a fresh CoroutineScope on the main dispatcher on each call; its SupervisorJob stops one
 * failed child from cancelling its siblings.
 */
package app.di3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DirectDI

private object CoroutineScopeBinding : (DirectDI) -> CoroutineScope {
    override fun invoke(di: DirectDI): CoroutineScope {
        return CoroutineScope(SupervisorJob().plus(Dispatchers.Main))
    }
}
