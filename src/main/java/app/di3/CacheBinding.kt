/*
 * Creates a CloudService whose eventLogger is the EmbraceLoggerImpl resolved from the DirectDI
 * container; a null lookup throws NullPointerException through the !!.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.analytics.CloudService
import app.telemetry.embrace.EmbraceLoggerImpl
import org.kodein.di.DirectDI
import org.kodein.type.TypeReference

private object CacheBinding : (DirectDI) -> CloudService {

    class CacheServiceTypeToken : TypeReference<EmbraceLoggerImpl> ()

    override fun invoke(di: DirectDI): CloudService {
        return CloudService(
            eventLogger = di.directDI.Instance(genericToken<CacheServiceTypeToken>())!!
        )
    }
}
