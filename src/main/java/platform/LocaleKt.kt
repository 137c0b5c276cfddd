package platform

import java.util.Locale

/**
 * Makes this locale the process default (Locale.getDefault()).
 */
fun Locale.setDefaultLocale() {
    Locale.setDefault(this)
}
