/*
 * Supplies a ViewModelProvider.Factory as a function object, whose create call returns a
 * TipViewModel taken from the activity's Kodein-DI bindings.
 */
package com.galbelia.galbelia

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.setup2.TipViewModel
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.provider

class TipViewModelFactoryProvider(
  private val activity: AppCompatActivity,
  private val tag: Any?
) :
  () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Ignores modelClass and returns the TipViewModel bound under tag; the activity must
      // implement DIAware.
      return (activity as DIAware).direct.provider<TipViewModel>(tag).invoke() as T
    }
  }
}
