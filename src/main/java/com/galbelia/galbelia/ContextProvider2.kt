/*
 * Returns the app instance's application context each time it is invoked.
 */
package com.galbelia.galbelia

import android.content.Context

internal object ContextProvider2 : () -> Context {
  override fun invoke(): Context = GalbeLiaApp.instance.applicationContext
}
