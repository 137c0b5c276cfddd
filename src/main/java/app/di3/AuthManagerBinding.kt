/*
 * Builds a ConnectivityChecker from the Context held in the container; the companion keeps one
 * shared binding object, and the private constructor stops any other being made.
 */
package app.di3

import android.content.Context
import app.camera.debug.ConnectivityChecker
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class AuthManagerBinding private constructor() : (DirectDI) -> ConnectivityChecker {
  override fun invoke(binding: DirectDI): ConnectivityChecker {
    val context: Context = binding.instance()
    return ConnectivityChecker(context = context)
  }

  companion object {
    val instance: AuthManagerBinding = AuthManagerBinding()
  }
}
