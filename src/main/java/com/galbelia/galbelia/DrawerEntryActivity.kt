/*
 * Shows a screen with a text field and a button. Pressing the button compares the typed text with
 * the drawer pin in the store's remote config state; on a match it sets the drawer-enabled flag in
 * the shared preferences state, and it logs either outcome. Back press just finishes the activity.
 */
package com.galbelia.galbelia

import android.os.Bundle
import android.view.View
import app.glide.BaseActivity
import com.galbelia.galbelia.databinding.ActivityDrawerEntryBinding
import com.galbelia.galbelia.utils.viewBindingActivity
import app.logging3.LogRouter
import app.util.applyAppTheme

class DrawerEntryActivity : BaseActivity() {
  private val binding by viewBindingActivity(ActivityDrawerEntryBinding::inflate)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyAppTheme()
    setContentView(binding.root)
    with(binding) {
      // Here `this` is the binding from with(), passed on so the handler can read the text field.
      entryButton.setOnClickListener { onDrawerToggleClick(this, it) }
    }
  }

  override fun onBackPressed() = finish()

  // Enables the drawer when the entered code matches the stored one
  private fun onDrawerToggleClick(binding: ActivityDrawerEntryBinding, view: View) {
    // Exact, case-sensitive comparison of the whole field text.
    if (GalbeLiaApp.store.state.core.remoteConfigState.drawerPin == binding.entryEditText.text.toString()) {
      LogRouter.logInfo("Drawer enabled", null)
      GalbeLiaApp.store.state.core.sharedPreferencesState.setDrawerEnabled(true)
    } else {
      LogRouter.logDebug(
          "Drawer not enabled",
          null
      )
    }
  }
}
