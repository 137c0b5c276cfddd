/*
 * A Kodein module that binds CameraNetworkService to a single shared CameraNetworker instance.
 */
package di

import app.camera.setup.CameraNetworkService
import app.camera.setup.CameraNetworker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val camModule: DI.Module = DI.Module(name = "CamModule", init = {
    bind<CameraNetworkService> { singleton { CameraNetworker() } }
})
