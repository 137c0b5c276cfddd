/*
 * Ties each camera region to its TUTK SDK zone.
 */
package app.jalretor

import app.state.DeploymentStage
import com.tutk.IOTC.TUTKRegion

enum class CameraRegion(val zone: TUTKRegion) {
    CN(TUTKRegion.REGION_CN),
    EU(TUTKRegion.REGION_EU),
    US(TUTKRegion.REGION_US);


    companion object {
        /**
         * Only DeploymentStage.EUROPE maps to EU. Every other stage maps to US, so CN is never
         * chosen here.
         */
        fun environmentToRegion(environment: DeploymentStage): CameraRegion = when (environment) {
            DeploymentStage.EUROPE -> EU
            else -> US
        }
    }
}
