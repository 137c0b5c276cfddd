/*
 * Maps raw Int codes to ErrorCode and classifies results; since unmatched Ints yield ER_NoERROR,
 * isSuccess reports them as success.
 */
package camera

// Unknown codes map to ER_NoERROR
val Int.toTUTKError: ErrorCode
    get() {
        // Linear scan; with duplicate codes, the first declared wins.
        return ErrorCode.values().filter { value -> value.errorCode == this }.firstOrNull() ?: ErrorCode.ER_NoERROR
    }

fun ErrorCode.isFailure(): Boolean {
    return (this != ErrorCode.ER_NoERROR)
}

fun ErrorCode.isSuccess(): Boolean {
    return (this == ErrorCode.ER_NoERROR)
}

fun ErrorCode.isTimeout(): Boolean {
    return this == ErrorCode.AV_ER_TIMEOUT
}

@JvmName("tutkErrorOf")
fun getToTUTKError(value: Int) = value.toTUTKError

@JvmName("tutkErrorOfReceiver")
fun Int.getToTUTKError() = toTUTKError
