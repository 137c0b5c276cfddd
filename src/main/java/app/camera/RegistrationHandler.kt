/*
 * Runs camera setup registration over a CameraChannel. Once obtainedAuthID reports authentication,
 * it sends a RegisterRequest and keeps resending while the reported status calls for it.
 * handleResponse routes RegisterRequest replies to handleRegStatusResponse and
 * ChangePasswordRequest replies to handleSetPasswordResponse, and both write their outcome onto
 * the SetupCameraView. handleDeviceInfoResponse copies serial number, model and version onto the
 * same view. The registering flag gates the loop: once it is false, the next register reply only
 * marks the timer as expired and sends nothing more.
 */
package app.camera

import app.camera.requestlog.ControlService
import app.ixrilin.ChangePasswordRequest
import app.ixrilin.ChangePasswordResponse
import app.ixrilin.DeviceInfoResponse
import app.ixrilin.IxrilinRequest
import app.ixrilin.RegisterRequest
import app.ixrilin.RegisterResponse
import app.logging.StreamFlowLogger
import camera.CameraStatus
import camera.RegistrationStatus
import camera.SetupCameraView
import camera.SetupError
import camera.RegistrationState
import camera.toModel
import camera2.Session as Session2

internal class RegistrationHandler(
    session: Session2,
    password: String,
    channelNumber: Int,
    controlServiceProvider: (String) -> ControlService,
    override val camera: SetupCameraView
) : CameraChannel(session,
    password,
    channelNumber,
    camera, controlServiceProvider
)
{
    /**
     * While true, register replies are processed and may trigger a resend. Once false, the next
     * reply ends the loop with RegistrationTimerExpired.
     */
    var registering = true

    override fun handleDeviceInfoResponse(response: DeviceInfoResponse?)
    {
        // A null response leaves the view unchanged, and a null dsn is stored as an empty string.
        response?.apply {
            camera.serialNumber = dsn ?: ""
            camera.model = model.toModel
            camera.version = version
            camera.versionInt = versionInt
        }
    }

    /**
     * 处理注册结果
     */
    internal fun handleRegStatusResponse(response: RegisterResponse?)
    {
        // This is checked before the response is read, so even a null response reports timer
        // expiry.
        if (!registering)
        {
            camera.registrationStatus = RegistrationStatus.RegistrationTimerExpired
            return
        }

        // A null response or null status sends nothing, so the register loop stops without
        // changing registrationStatus.
        response?.status?.apply {
            StreamFlowLogger.trace(this)
            // Statuses 0 to 9 index RegistrationStatus.values() by ordinal; for example, status 3
            // stores the fourth declared value.
            if (this in 0 until 10)
            {
                camera.registrationStatus = RegistrationStatus.values()[this]
                // The statuses listed here end the loop without another request. Any other
                // in-range status falls to else and resends.
                when (RegistrationStatus.values()[this])
                {
                    RegistrationStatus.NoSerialNumber->
                    {
                    }
                    RegistrationStatus.NoTutkId->
                    {
                    }
                    RegistrationStatus.NoPemFile ->
                    {

                    }
                    RegistrationStatus.RegistrationSuccess->
                    {

                    }
                    RegistrationStatus.RegistrationTimerExpired->
                    {

                    }
                    RegistrationStatus.CertRequestFailure ->
                    {
                    }
                    RegistrationStatus.DeviceRegisterFailure ->
                    {
                    }
                    else ->
                    {
                        // 继续注册状态返回
                        send(RegisterRequest(""))
                    }
                }
            }
            else
            {
                // An out-of-range status such as -1 or 12 resends and leaves registrationStatus as
                // it was.
                send(RegisterRequest(""))
            }
        }
    }

    override fun handleResponse(request: IxrilinRequest)
    {
        super.handleResponse(request)
        // Other request types get only the base handling.
        when (request)
        {
            is RegisterRequest ->
            {
                handleRegStatusResponse(request.response)
            }
            is ChangePasswordRequest ->
            {
                // newPassword is taken from the request, so the success state carries the password
                // that was actually sent.
                handleSetPasswordResponse(request.newPassword, request.response)
            }
        }



    }

    /**
     * 设置密码回包
     * @param response 设置密码的结果
     */
    internal fun handleSetPasswordResponse(password:String, response: ChangePasswordResponse?)
    {
        StreamFlowLogger.trace()
        response?.apply {
            // Only result 0 counts as success. Any other value sets FailureToSetPassword, and a
            // null response changes nothing.
            if (result == 0)
            {
                camera.state = RegistrationState.CameraPasswordSetSuccessState(password)
            }
            else
            {
                camera.errorState =
                    CameraStatus.ErrorStatus(SetupError.FailureToSetPassword)
            }
        }
    }

    override fun obtainedAuthID(authID: Int)
    {
        // The base handling runs before the first register request goes out.
        super.obtainedAuthID(authID)
        // 认证成功后就开始循环发注册请求
        send(RegisterRequest(""))
    }

    fun setPassword(oldPassword:String, newPassword: String)
    {
        StreamFlowLogger.trace()
        // The reply returns through handleResponse, which pairs it with newPassword.
        send(ChangePasswordRequest("", oldPassword, newPassword))
    }
}
