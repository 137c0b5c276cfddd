/*
 * Store mapper that hands subscribers the camera controller held in the camera slice of AppState2.
 */
package app.state3

import app.state2.Store
import camera.CameraController
import com.galbelia.owletcore.redux.StoreMapper

class CameraServiceMapper(store: Store<AppState2>): StoreMapper<CameraController, AppState2>(store)
{
  override fun mapState(state: AppState2): CameraController = state.cam.cameraServiceState
}
