/*
 * Resolves the CloudService from the application's Kodein container on every invocation; nothing
 * is cached here.
 */
package com.galbelia.galbelia

import app.analytics.CloudService
import org.kodein.di.direct
import org.kodein.di.instance

internal object CloudServiceProvider : () -> CloudService {
  override fun invoke(): CloudService = GalbeLiaApp.instance.di.direct.instance()
}
