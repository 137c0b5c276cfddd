/*
 * Picks the pairing-success title when both flags are true, otherwise the registration title.
 */
package app.setup2

import com.galbelia.galbelia.R

internal class PairingTitleLambda() : suspend (Boolean, Boolean) -> Int {
    override suspend fun invoke(p1: Boolean, p2: Boolean): Int {
        return if (p1 && p2) {
            R.string.pairing_success
        } else {
            R.string.camera_2_registration_title
        }
    }
}
