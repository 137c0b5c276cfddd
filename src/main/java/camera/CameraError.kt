/*
 * Pairs an ErrorCode with its SdkOperation; fatal defaults to true.
 */
package camera

data class CameraError(val error: ErrorCode, val function: SdkOperation = SdkOperation.Unknown, val fatal: Boolean = true)
