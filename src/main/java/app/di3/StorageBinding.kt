/*
 * Builds a SharedPreferencesFlagStore from the Context held in the container and hands it out only
 * as a LocalFlagStore, so callers depend on that type alone.
 */
package app.di3

import android.content.Context
import app.featureflag.LocalFlagStore
import app.featureflag.SharedPreferencesFlagStore
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class StorageBinding private constructor() : (DirectDI) -> LocalFlagStore {
  override fun invoke(binding: DirectDI): LocalFlagStore {
    val context: Context = binding.instance()
    return SharedPreferencesFlagStore(context = context)
  }

  companion object {
    val instance: StorageBinding = StorageBinding()
  }
}
