/*
 * Holds one process-wide configuration set through initialize, and later calls keep the first
 * instance. requireInstance throws Error until initialize has run.
 */
package app.state

import com.google.firebase.FirebaseOptions

abstract class FirebaseConfiguration {
    abstract val appOptions: FirebaseOptions
    abstract val databaseOptions: FirebaseOptions
    abstract val storageOptions: FirebaseOptions
    abstract val authOptions: FirebaseOptions

    companion object {
        private var instance: FirebaseConfiguration? = null

        fun requireInstance(): FirebaseConfiguration {
            return instance ?: throw Error()
        }

        fun initialize(configuration: FirebaseConfiguration) {
            instance = instance ?: configuration
        }
    }
}
