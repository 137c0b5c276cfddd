@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.dornevik.ui.DorneVikViewModel

/**
 * Captures DorneVikViewModel through the supertype argument, which erasure would otherwise
 * drop.
 */
class DeviceInfoTypeToken : TypeReference<DorneVikViewModel>()
