package app.telemetry.embrace

import java.util.UUID

/**
 * Supplier for session ids; used for lazy instantiation
 */
internal object SessionIdSupplier : Function0<String> {
    override fun invoke(): String {
        // Each call returns a new random id.
        return UUID.randomUUID().toString()
    }
}
