/*
 * Resolves the CoroutineScope bound under the APPLICATION_SCOPE tag from the DirectDI container;
 * the !! turns a null lookup into a NullPointerException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import kotlinx.coroutines.CoroutineScope
import org.kodein.di.DirectDI
import org.kodein.type.TypeReference
import app.di3.LifecycleScope as ScopeTag

private object ApplicationScopeBinding : (DirectDI) -> CoroutineScope {
    /**
     * The token fixes the CoroutineScope type, while the tag argument picks which binding of that
     * type is returned.
     */
    class CoroutineScopeTypeToken : TypeReference<CoroutineScope>()

    // Resolves the scope bound under the application-scope tag.
    override fun invoke(di: DirectDI): CoroutineScope {
        return di.directDI.Instance(genericToken<CoroutineScopeTypeToken>(), tag = ScopeTag.APPLICATION_SCOPE)!!
    }
}
