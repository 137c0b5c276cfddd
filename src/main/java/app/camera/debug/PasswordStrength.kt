/*
 * Five ordered strength levels, each pairing a string resource with a color resource. The top
 * three share one color, so only their labels differ.
 */
package app.camera.debug

import com.galbelia.galbelia.R

enum class PasswordStrength(val string: Int, val color: Int) {
    WEAKEST(R.string.password_strength_weakest, R.color.password_strength_weakest),
    WEAK(R.string.password_strength_weak, R.color.password_strength_weak),
    STRONG(R.string.password_strength_strong, R.color.password_strength_strong),
    STRONGER(R.string.password_strength_stronger, R.color.password_strength_strong),
    STRONGEST(R.string.password_strength_strongest, R.color.password_strength_strong)
}
