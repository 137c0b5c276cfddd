/*
 * Store mapper that narrows AppState2 to the camera slice's CameraV2SetupState, so subscribers see
 * only that part.
 */
package app.state3

import app.camera.setup.CameraV2SetupState
import app.state2.Store
import com.galbelia.owletcore.redux.StoreMapper

class CameraV2SetupMapper(store: Store<AppState2>): StoreMapper<CameraV2SetupState, AppState2>(store)
{
  override fun mapState(state: AppState2): CameraV2SetupState = state.cam.cameraV2SetupState
}
