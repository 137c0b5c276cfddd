/*
 * Sealed registration states, each passing a fixed name to ConnectionState, which is imported here
 * under the alias NextBarBinding. Object states mark steps that hold no data. Data-class states
 * carry what a step produced, such as the dsn or a generated password.
 */
package camera

import camera.ConnectionState as NextBarBinding

sealed class RegistrationState(name:String): NextBarBinding(name) {
    object UnknownState : RegistrationState("Unknown")
    object ReadyToStartSetupState : RegistrationState("ReadyToStartSetup")
    object LanSearchStartedState : RegistrationState("LanSearchStarted")
    object LanSearchSuccessState : RegistrationState("LanSearchSuccess")
    object RegisteringState : RegistrationState("Registering")
    object RegisteredState : RegistrationState("Registered")
    data class AppRegistrationSuccessState(private val dsn:String): RegistrationState("AppRegistrationSuccess")
    /**
     * authKey is nullable, so a password can be generated without an auth key.
     */
    data class PasswordGeneratedState(val password:String, val authKey:String?):RegistrationState("PasswordGenerated")
    data class CameraPasswordSetSuccessState(private val password:String):RegistrationState("CameraPasswordSetSuccess")
    object RegistrationStoppedState:RegistrationState("RegistrationStopped")

}
