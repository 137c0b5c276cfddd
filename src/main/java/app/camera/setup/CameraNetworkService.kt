/*
 * Defines the asynchronous calls that camera setup uses to get a device password and to query and
 * report firmware updates. Each method takes an auth token, a BackendStage and the device dsn.
 * Each reports through exactly one success or failure callback, and each method picks its own
 * failure type.
 */
package app.camera.setup

import app.state.BackendStage
import camera.BenignErrorState
import camera.SetupError
import com.galbelia.cam.core.PasswordResponse
import com.galbelia.cam.core.StatusResponse
import com.galbelia.cam.core.UpdateResponse

interface CameraNetworkService {

    /**
     * Asks the backend to create a password for dsn; the failure is reduced to a SetupError with
     * no status code.
     */
    fun generatePassword(firebaseToken: String,
                         environment: BackendStage,
                         dsn: String,
                         onSuccess: (PasswordResponse) -> Unit,
                         onFailure: (SetupError) -> Unit)

    fun getNextUpdate(firebaseToken: String,
                      environment: BackendStage,
                      dsn: String,
                      version: String,
                      onSuccess: (UpdateResponse) -> Unit,
                      onFailure: (BenignErrorState) -> Unit)

    /**
     * Fetches an existing password; the failure hands back the raw status code and body for the
     * caller to interpret.
     */
    fun retrievePassword(firebaseToken: String,
                         environment: BackendStage,
                         dsn: String,
                         onSuccess: (PasswordResponse) -> Unit,
                         onFailure: (Int, String) -> Unit)

    /**
     * The failure argument is nullable, so callers must handle a null state.
     */
    fun setUpdateStatus(firebaseToken: String,
                        environment: BackendStage,
                        dsn: String,
                        status: String,
                        version: String,
                        onSuccess: (StatusResponse) -> Unit,
                        onFailure: (BenignErrorState?) -> Unit)
}
