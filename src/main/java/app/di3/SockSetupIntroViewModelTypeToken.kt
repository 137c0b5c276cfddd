/*
 * Captures the class imported here as SockSetupIntroViewModel; the alias only renames it locally,
 * and the captured type stays the same.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import org.kodein.type.TypeReference
import app.setup2.PrileNixSetupIntroViewModel as SockSetupIntroViewModel

class SockSetupIntroViewModelTypeToken : TypeReference<SockSetupIntroViewModel>()
