package app.di3

import app.setup2.BackPressViewModel
import org.kodein.type.TypeReference

/**
 * The subclass exists so BackPressViewModel survives erasure and can serve as a lookup token.
 */
class StoreToken : TypeReference<BackPressViewModel>()
