/*
 * Returns the app instance's application context on every call, without caching it.
 */
package com.galbelia.galbelia

import android.content.Context

internal object ApplicationContextProvider : () -> Context {
  override fun invoke(): Context = GalbeLiaApp.instance.applicationContext
}
