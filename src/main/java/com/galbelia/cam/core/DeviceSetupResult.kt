package com.galbelia.cam.core

import app.remote.RegisteredDevice

/**
 * Represents the outcome of a step in the device registration and setup flow.
 */
sealed class DeviceSetupResult {

    /**
     * Each success case carries one response. Each ApiError code is fixed per type, so every
     * ServerError reports "21" whatever its originalCode.
     */
    data class Success(val registeredDevice: RegisteredDevice) : DeviceSetupResult()
    data class KmsSuccess(val kmsResponse: PasswordResponse) : DeviceSetupResult()
    data class FirmwareSuccess(val firmwareResponse: UpdateResponse) : DeviceSetupResult()

    /**
     * Represents different categories of API errors.
     * Each specific error type includes a 2-digit user-facing error code.
     */
    sealed class ApiError(val userFacingErrorCode: String) : DeviceSetupResult() {
        /** An unknown or unexpected error. */
        object UnknownError : ApiError("00")

        /** A network connectivity issue. */
        object NetworkError : ApiError("20")

        /** A server-side error. */
        data class ServerError(
            val originalCode: Int,
            val responseStatus: String
        ) : ApiError("21")

        /** A client-side error. */
        object ClientError : ApiError("22")

        /** An authentication error. */
        object AuthError : ApiError("23")

        /** An invalid request was made to the server. */
        object InvalidRequestError : ApiError("24")
    }
}
