/*
 * Supplies the Application given at construction as the Context, ignoring the DirectDI argument on
 * every call.
 */
package app.di3

import android.app.Application
import android.content.Context
import org.kodein.di.DirectDI

private class ApplicationContextBinding (
    private val application: Application
) : (DirectDI) -> Context {
    override fun invoke(di: DirectDI): Context {
        return application
    }
}
