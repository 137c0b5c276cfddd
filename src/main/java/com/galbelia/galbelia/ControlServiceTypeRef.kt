/*
 * Captures ControlService as a runtime type, which DsnServiceFactory turns into its Kodein token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.camera.requestlog.ControlService
import org.kodein.type.TypeReference

class ControlServiceTypeRef : TypeReference<ControlService>()
