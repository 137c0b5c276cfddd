package pairing

import java.security.SecureRandom

/**
 * Random letters and digits that name a camera being paired (and make its auth key).
 */
object PairingTokenGenerator {
    private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    fun generateToken(length: Int): String =
        (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
}
