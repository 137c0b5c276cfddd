/*
 * Subclassing TypeReference fixes CameraNetworkService as a type Kodein can read at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.camera.setup.CameraNetworkService
import org.kodein.type.TypeReference

class RouteActionTypeReference: TypeReference<CameraNetworkService>()
