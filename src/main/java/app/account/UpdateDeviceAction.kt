/*
 * Renames a device. performCall dispatches a WriteAction.UpdateDevice that carries every field of
 * the given device plus displayName. It then returns Success with a Device rebuilt from the same
 * values, without waiting on anything the dispatch does.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.owletcore.firebase.WriteAction

class UpdateDeviceAction(private val device: com.galbelia.owletcore.firebase.Reference.Device,
                         private val displayName: String,
                         private val actionDispatcher: ActionDispatcher) : SuspendCall<com.galbelia.owletcore.firebase.Reference.Device>() {

    override suspend fun performCall(): ApiResult<com.galbelia.owletcore.firebase.Reference.Device> {
        actionDispatcher.dispatch(WriteAction.UpdateDevice(device.id,
                device.accountKey,
                device.dsn,
                displayName,
                device.active,
                device.connect,
                device.model,
                device.sdSize,
                device.streamQuality,
                device.version,
                device.type))
        // Device takes displayName as its last argument, while UpdateDevice takes it fourth, so
        // each argument list must be kept in step with its own signature.
        return ApiResult.Success(com.galbelia.owletcore.firebase.Reference.Device(device.id,
                device.accountKey,
                device.dsn,
                device.active,
                device.connect,
                device.model,
                device.sdSize,
                device.streamQuality,
                device.version,
                device.type,
                displayName))
    }

}
