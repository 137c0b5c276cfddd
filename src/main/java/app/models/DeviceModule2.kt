/*
 * Base for device modules; it records only which cloud backend a module belongs to.
 */
package app.models

import sock.state.CloudBackend

open class DeviceModule2(val type: CloudBackend)
