/*
 * Resolves the ApiBundle from the application's Kodein container each time it is called.
 */
package com.galbelia.galbelia

import app.api.ApiBundle as ApiService
import org.kodein.di.direct
import org.kodein.di.instance

internal object UserApiProvider : () -> ApiService {
  override fun invoke(): ApiService = GalbeLiaApp.instance.di.direct.instance()
}
