/*
 * Gives each child view its own copy of one stored WindowInsets, so the stored object itself never
 * reaches a child, and invoke just forwards to dispatchInsetsToChild.
 */
package com.galbelia.galbelia

import android.view.View
import android.view.WindowInsets

internal class WindowInsetsDispatcher(private val insets: WindowInsets) : (View) -> Unit {

  fun dispatchInsetsToChild(child: View) {
    child.dispatchApplyWindowInsets(WindowInsets(insets))
  }

  override fun invoke(child: View) {
    dispatchInsetsToChild(child)
  }
}
