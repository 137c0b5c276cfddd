/*
 * Builds DebugDrawerPrefs from the Context held in the container; the companion keeps one shared
 * binding object, and the private constructor stops any other being made.
 */
package app.di3

import android.content.Context
import app.debug.DebugDrawerPrefs
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class ContextProviderBinding private constructor() : (DirectDI) -> DebugDrawerPrefs {
  override fun invoke(binding: DirectDI): DebugDrawerPrefs {
    val context: Context = binding.instance()
    return DebugDrawerPrefs(context = context)
  }

  companion object {
    val instance: ContextProviderBinding = ContextProviderBinding()
  }
}
