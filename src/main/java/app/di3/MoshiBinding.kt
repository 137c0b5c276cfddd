/*
 * Returns MoshiProvider.moshi on every invoke, so each consumer gets what that property yields and
 * no separate Moshi is built.
 */
package app.di3

import app.network.MoshiProvider
import com.squareup.moshi.Moshi
import org.kodein.di.DirectDI

private class MoshiBinding private constructor() : (DirectDI) -> Moshi {
  override fun invoke(binding: DirectDI): Moshi = MoshiProvider.moshi

  companion object {
    val instance: MoshiBinding = MoshiBinding()
  }
}
