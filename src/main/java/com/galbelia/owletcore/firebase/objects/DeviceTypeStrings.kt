/*
 * Maps raw device type strings to an account state, imported as DeviceType, and to a service type.
 * The same seven constants drive both lookups: toDeviceType falls back to DefaultState for unknown
 * strings, while toServiceType returns null, so only the second needs a null check by callers.
 */
package com.galbelia.owletcore.firebase.objects

import app.state.AccountState as DeviceType
import app.state.SockFlavor

object DeviceTypeStrings {
    const val CAMERA_V1 = "owletCam"

    const val CAMERA_V2 = "owletCam2"

    const val SOCK_DREAM = "smartSock3Sleep"

    const val SOCK_DREAM_SAMD = "smartSock3DreamSamd"

    const val SOCK_DREAM_4_SAMD = "smartSock4DreamSamd"

    const val SOCK_V2 = "smartSock"

    const val SOCK_V3 = "smartSock3"

    fun toDeviceType(rawValue: String): DeviceType {
        return when(rawValue) {
            // The version-one camera maps to the free plan state and the version-two camera to the
            // paid plan state.
            CAMERA_V1 -> {
                DeviceType.PlanState.FreePlanState
            }

            CAMERA_V2 -> {
                DeviceType.PlanState.PaidPlanState
            }

            SOCK_V2 -> {
                DeviceType.ApiVersionState.V2State
            }

            SOCK_V3 -> {
                // Plain third-generation sock, built with default flavor flags.
                DeviceType.ApiVersionState.V3State(SockFlavor())
            }

            SOCK_DREAM -> {
                DeviceType.ApiVersionState.V3State(SockFlavor(isDream = true))
            }

            SOCK_DREAM_SAMD -> {
                DeviceType.ApiVersionState.V3State(SockFlavor(isDream = true, isSaMD = true))
            }

            // Sets isDream and isUkCe but not isSaMD, unlike SOCK_DREAM_SAMD.
            SOCK_DREAM_4_SAMD -> {
                DeviceType.ApiVersionState.V3State(SockFlavor(isDream = true, isUkCe = true))
            }

            else -> {
                DeviceType.DefaultState
            }
        }
    }

    /**
     * Sock strings build a new ServiceType instance on each call, while camera strings refer to
     * existing values.
     */
    fun toServiceType(rawValue: String): ServiceType? {
        return when(rawValue) {
            CAMERA_V1 -> {
                ServiceType.Camera
            }

            CAMERA_V2 -> {
                ServiceType.CameraV2
            }

            SOCK_V2 -> {
                ServiceType.SmartSock()
            }

            SOCK_V3 -> {
                ServiceType.SmartSock3()
            }

            // All three dream strings give the same PrileNix service; only toDeviceType tells
            // them apart.
            SOCK_DREAM -> {
                ServiceType.PrileNix()
            }

            SOCK_DREAM_SAMD -> {
                ServiceType.PrileNix()
            }

            SOCK_DREAM_4_SAMD -> {
                ServiceType.PrileNix()
            }

            else -> {
                null
            }
        }
    }
}
