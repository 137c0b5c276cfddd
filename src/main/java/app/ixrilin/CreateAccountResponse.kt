/*
 * Maps an account reply code to a result: 0 is Success, -1 AccountIdTooLong, -2 InvalidChars.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages

/**
 * Create account response.
 * See [CreateAccountResult]
 */
class CreateAccountResponse(data: ByteArray) {
    private val success = IxrilinMessages.ResultResponse(data).result
        .let { CreateAccountResult.values()[0 - it] }
}
