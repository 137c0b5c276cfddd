/*
 * Closed set of service kinds, each a stateless singleton object.
 */
package app.iot

sealed class ServiceType2 {
    object RealtimeServiceType : ServiceType2()
    object DatabaseServiceType : ServiceType2()
    object StorageServiceType : ServiceType2()
}
