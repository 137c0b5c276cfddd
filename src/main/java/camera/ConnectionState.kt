/*
 * Connection phases as singleton objects, each tagged with a name string, with StreamingState
 * adding streaming phases to the same hierarchy.
 */
package camera

/**
 * This class is open rather than sealed, so a when over ConnectionState needs an else branch; name
 * is visible only inside this module.
 */
open class ConnectionState(internal val name: String) {
    object Connecting : ConnectionState(name = "Connecting")
    object SessionOpened : ConnectionState(name = "SessionOpened")
    object Connected : ConnectionState(name = "Connected")
    object Disconnected : ConnectionState(name = "Disconnected")
    object NoInternetConnection : ConnectionState(name = "NoInternetConnection")
    object DeviceOffline : ConnectionState(name = "DeviceOffline")
}
