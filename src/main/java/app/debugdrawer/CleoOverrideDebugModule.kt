/*
 * Shows the three Cleo claims in the debug drawer and lets each one be forced on, forced off or
 * left to Firebase. onCreateView builds the binding and wires the row and button clicks. onOpened
 * then calls loadClaims, which reads the claims on the IO scope and writes their text back on the
 * main dispatcher. Tapping a row opens a CleoOverrideDialog, which is held in `dialog` until it is
 * dismissed or onStop closes it. Saving stores the choice in LocalClaimsOverride and reloads the
 * rows, while the apply button sends the freshly loaded claims to the store instead.
 */
package app.debugdrawer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ClaimsDrawerModuleBinding
import app.databinding.FeatureFlagConfigBinding
import app.featureflag.LocalFlagStore
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import com.galbelia.owletcore.firebase.claims.Claim
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.claims.LocalClaimsOverride
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import io.palaima.debugdrawer.base.DebugModuleAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CleoOverrideDebugModule(
    private val activity: AppCompatActivity,
    private val store: Store<AppState2>,
    private val dispatchers: DispatcherProvider,
    private val claimsLoader: ClaimsLoader,
    localFeatureFlags: LocalFlagStore
) : DebugModuleAdapter() {
    /**
     * Overrides are kept in the local flag store, so the dialogs read from it and write to it.
     */
    private val overrides: LocalClaimsOverride = LocalClaimsOverride(localFeatureFlags)
    private val scope = CoroutineScope(dispatchers.ioDispatcher)
    private lateinit var binding: ClaimsDrawerModuleBinding
    /**
     * This is the dialog now on screen, kept so onStop can close it; the dismiss listener clears
     * it.
     */
    private var dialog: Dialog? = null

    /**
     * Gives two lines per claim, e.g. firebaseValue false with overrideValue true yields
     * "Firebase: false" then "Overridden to true"; a null override yields "Not overridden".
     */
    private fun describeClaim(claim: Claim<*>): String {
        val override = claim.overrideValue?.let { "Overridden to $it" } ?: "Not overridden"
        return "Firebase: ${claim.firebaseValue}\n$override"
    }

    private fun onCleoAccountsClicked(view: View) {
        showOverrideDialog(
            CleoOverrideDialog(
                activity,
                "Cleo accounts",
                overrides.isCleoAccountsEnabled()
            ) {
                // The callback gets null to clear the override, or true or false to force it; the
                // reload after it makes the row show the new value.
                overrides.setCleoAccountsEnabled(it)
                loadClaims()
            })
    }

    private fun onCleoServicesClicked(view: View) {
        showOverrideDialog(
            CleoOverrideDialog(
                activity,
                "Cleo services",
                overrides.isCleoServicesEnabled()
            ) {
                overrides.setCleoServicesEnabled(it)
                loadClaims()
            })
    }

    private fun onCleoProfilesClicked(view: View) {
        showOverrideDialog(CleoOverrideDialog(
            activity,
            "Cleo profiles",
            overrides.isCleoProfilesEnabled()
        ) {
            overrides.setCleoProfilesEnabled(it)
            loadClaims()
        })
    }

    private fun showOverrideDialog(dialog: Dialog) {
        this.dialog = dialog
        // Any dismissal, by the save button, by back or by onStop, goes through here and clears
        // the field.
        dialog.setOnDismissListener { onDialogDismissed(it) }
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        ClaimsDrawerModuleBinding.inflate(inflater, parent, false)
            .also { binding = it }.apply {
                accountsLayout.setOnClickListener(this@CleoOverrideDebugModule::onCleoAccountsClicked)
                servicesLayout.setOnClickListener(this@CleoOverrideDebugModule::onCleoServicesClicked)
                profilesLayout.setOnClickListener(this@CleoOverrideDebugModule::onCleoProfilesClicked)
                applyButton.setOnClickListener(this@CleoOverrideDebugModule::onRefreshClicked)
            }
        return binding.root
    }

    override fun onOpened() {
        super.onOpened()
        loadClaims()
    }

    override fun onStop() {
        super.onStop()
        dialog?.dismiss()
        dialog = null
    }

    /**
     * This loads the claims the same way as loadClaims, but the result updates app state through
     * the store, not the drawer text.
     */
    private fun onRefreshClicked(
        view: View
    ) {
        scope.launch {
            // If there is no Firebase app or no signed-in user, the coroutine ends quietly and
            // nothing is dispatched.
            val app = store.state.core.getFirebaseApp() ?: return@launch
            val user = app.getFirebaseAuth()?.currentUser ?: return@launch
            val state = claimsLoader.loadClaims(user)
            // The store dispatch is done on the main dispatcher, not on the IO thread that loaded
            // the claims.
            withContext(dispatchers.mainDispatcher) {
                store.dispatch(ClaimsAction.Update(state))
            }
        }
    }

    /**
     * binding is lateinit, so onCreateView must have run before the coroutine reaches the view
     * writes.
     */
    private fun loadClaims() {
        scope.launch {
            val app = store.state.core.getFirebaseApp() ?: return@launch
            val user = app.getFirebaseAuth()?.currentUser ?: return@launch
            val state = claimsLoader.loadClaims(user)
            withContext(dispatchers.mainDispatcher) {
                // Setting view text must happen on the main thread, which is why these writes sit
                // inside withContext.
                binding.accountsValue.text = describeClaim(state.cleoAccounts)
                binding.servicesValue.text = describeClaim(state.cleoServices)
                binding.profilesValue.text = describeClaim(state.cleoProfiles)
            }
        }
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        dialog = null
    }

    /**
     * A radio dialog for one nullable Boolean override; it hands the chosen value to callback and
     * then closes.
     */
    private class CleoOverrideDialog(
        context: Context,
        private val title: String,
        private val currentValue: Boolean?,
        private val callback: (Boolean?) -> Unit
    ) : Dialog(context) {
        private lateinit var binding: FeatureFlagConfigBinding

        @SuppressLint("SetTextI18n")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = FeatureFlagConfigBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            binding.title.text = title
            // The order in which the buttons are added sets the index mapping used below: 0 means
            // no override, 1 means true and 2 means false.
            RadioButton(context).also { it.text = "Do not override" }
                .also { binding.radioGroup.addView(it) }
            RadioButton(context).also { it.text = "True" }.also { binding.radioGroup.addView(it) }
            RadioButton(context).also { it.text = "False" }.also { binding.radioGroup.addView(it) }
            when (currentValue) {
                // RadioGroup gives each added button a generated id when it has none, so the
                // button is selected by reading the id of its child.
                null -> binding.radioGroup.check(binding.radioGroup.getChildAt(0).id)
                true -> binding.radioGroup.check(binding.radioGroup.getChildAt(1).id)
                false -> binding.radioGroup.check(binding.radioGroup.getChildAt(2).id)
            }
            binding.saveButton.setOnClickListener(View.OnClickListener {
                // The position of the checked button maps to the override value
                for (i in 0 until binding.radioGroup.childCount) {
                    // If no button is checked, checkedRadioButtonId matches no child, so callback
                    // is not called, but the dialog still closes.
                    if (binding.radioGroup.getChildAt(i).id == binding.radioGroup.checkedRadioButtonId) {
                        callback(
                            when (i) {
                                0 -> null
                                1 -> true
                                2 -> false
                                else -> throw IllegalStateException()
                            }
                        )
                    }
                }
                // Dismissing here runs the module's dismiss listener, which clears its dialog
                // field.
                dismiss()
            })
        }
    }
}
