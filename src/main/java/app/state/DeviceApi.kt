/*
 * Declares callback-based backend calls for converting and registering devices and for listing and
 * deleting clips. Each returns nothing and reports its outcome only through the callbacks passed
 * to it.
 */
package app.state

import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsResponse
import com.galbelia.owletcore.core.DeviceConversionRequest
import com.galbelia.owletcore.core.RegistrationResponse

interface DeviceApi {
    fun convertDevice(
        conversionRequest: DeviceConversionRequest,
        dsn: String,
        accountId: String,
        environment: BackendStage,
        firebaseToken: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    )

    fun getClips(
        accountId: String,
        requestId: String,
        environment: BackendStage,
        firebaseToken: String,
        onResponse: (result: ClipListResponse) -> Unit
    )

    /**
     * aylaEnvironment may be null, and the implementation then sends a registration request with a
     * null environment string.
     */
    fun registerDevice(
        deviceEndpoint: DeviceEndpoint,
        dsn: String,
        environment: BackendStage,
        aylaEnvironment: AylaEnvironment?,
        firebaseToken: String,
        onSuccess: (RegistrationResponse) -> Unit,
        onFailure: (code: Int, error: String) -> Unit,
    )

    fun deleteClips(
        clipsToDelete: List<String>,
        accountId: String,
        requestId: String,
        environment: BackendStage,
        firebaseToken: String,
        onResponse: (DeleteClipsResponse) -> Unit
    )

    /**
     * Selects the registration path segment, sock or camera, in the implementation's URL.
     */
    enum class DeviceEndpoint {
        SOCK,
        CAMERA
    }
}
