/*
 * A debug drawer panel that lets a tester pick a camera by DSN, fetch its real credentials, and
 * reconnect it with correct, altered, empty or null values. onCreateView inflates the view and
 * subscribes on the main scope to the store's list of camera DSNs. Picking a DSN starts
 * loadPasswordOptions, which fetches credentials on the IO scope and fills three spinners back on
 * the main dispatcher. Saving reads the chosen DSN and the three spinner items, reconnects the
 * camera with them and dispatches an action to save them. selectedDsn is shared by the selection
 * listener, the loader and the save handler.
 */
package app.debugdrawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import app.camera.setup.CameraNetworkService
import app.databinding.CameraAuthDataDrawerBinding
import app.network.DispatcherProvider
import app.state.AuthReducer
import app.state2.Store
import app.state3.AppState2
import app.util.showToast
import com.galbelia.cam.core.PasswordResponse
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.SharedPreferencesAction
import io.palaima.debugdrawer.base.DebugModuleAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CameraAuthModule(
    private val store: Store<AppState2>,
    private val dispatchers: DispatcherProvider,
    private val cameraNetworker: CameraNetworkService
) : DebugModuleAdapter() {

    /**
     * Null until onCreateView assigns it; getBinding throws IllegalStateException through
     * checkNotNull if it is read earlier.
     */
    private var binding: CameraAuthDataDrawerBinding? = null
    private val getBinding get() = checkNotNull(binding)

    /**
     * Network fetches run on ioScope and view updates on uiScope; nothing here cancels either
     * scope.
     */
    private val ioScope = CoroutineScope(dispatchers.ioDispatcher)
    private val uiScope = CoroutineScope(dispatchers.mainDispatcher)

    /**
     * Written by the selection listener. It is read by the save handler and by the loader, which
     * uses it to drop results for a camera that is no longer selected.
     */
    private var selectedDsn: String? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val newBinding = CameraAuthDataDrawerBinding.inflate(inflater)

        newBinding.cameraList.onItemSelectedListener = itemSelectedListener

        newBinding.saveButton.setOnClickListener { onSaveClicked(newBinding) }

        // Cancels any earlier subscription, so a second onCreateView leaves only one collector
        // writing the camera list adapter.
        loadJob?.cancel()
        // distinctUntilChanged rebuilds the camera adapter only when the DSN list itself changes,
        // not on every state emission.
        loadJob = store.stateFlow
            .map { it.cam.cameraServiceState.getAllCameraDSN() }
            .distinctUntilChanged()
            .onEach { camdsn ->
                getBinding.cameraList.adapter =ArrayAdapter(getBinding.root.context, android.R.layout.simple_list_item_1, camdsn)
            }
            .launchIn(uiScope)

        // The onEach block reads getBinding rather than newBinding, so it depends on this
        // assignment having happened before it runs.
        binding = newBinding
        return getBinding.root
    }

    private fun onSaveClicked(viewBinding: CameraAuthDataDrawerBinding) {
        // Only a missing DSN shows a toast. An unknown camera, or a credential spinner that has
        // not been filled yet, makes the method return silently.
        val safeDsn = selectedDsn ?: return showSelectDataToast(viewBinding.root.context)
        val camera = store.state.cam.cameraServiceState.getCamera(safeDsn) ?: return
        // selectedItem is null until loadPasswordOptions has set the adapters, so Save does
        // nothing before the options arrive.
        val tutkid = viewBinding.tutkid.selectedItem as? AuthValue<*> ?: return
        val password = viewBinding.password.selectedItem as? AuthValue<*> ?: return
        val authKey = viewBinding.authKey.selectedItem as? AuthValue<*> ?: return

        // uid and password turn a null value into an empty string, so only authKey can reach the
        // camera as null. An InvalidValue built from "abc" passes "cba".
        camera.updateSavedPasswordAndConnect(
            uid = tutkid.value() as String? ?: "",
            passwordFromKms = password.value() as String? ?: "",
            authKey = authKey.value() as String?
        )

        // Saves the same values under the DSN, with the same null handling as the reconnect call
        // above.
        store.dispatch(
            SharedPreferencesAction.SaveCameraPasswordAndTutkid(
                dsn = safeDsn,
                authKey = authKey.value() as String?,
                password = password.value() as String? ?: "",
                tutkid = tutkid.value() as String? ?: ""
            )
        )
    }

    /**
     * Returns null when there is no Firebase app, no signed-in user or no auth token, and does not
     * call the network in those cases.
     */
    private suspend fun fetchPassword(cameraDsn: String): PasswordResponse? {
        val app = getFirebaseApp(store.state.core)
        val currentUser = app?.let { getFirebaseAuth(it) }?.currentUser
        val environment = store.state.core.configuration.environment
        if (currentUser == null) return null
        val token = AuthReducer.getAuthToken(currentUser)

        if (token == null){
            return null
        }

        // Bridges the callback API into a suspend call. Failure resumes with null and ignores the
        // response and status message, so callers get null when the request fails or there is no
        // user or token.
        return suspendCoroutine { cont ->
            cameraNetworker.retrievePassword(token, environment, cameraDsn, cont::resume) { response, statusMessage ->
                cont.resume(null)
            }
        }
    }

    // Options offered for each credential: the real value, a deliberately wrong one, or a blank one.
    sealed class AuthValue<out T> {

        /**
         * equals and hashCode compare the wrapped string. toString returns only a label, so
         * ArrayAdapter shows "Valid" in the spinner and not the credential itself.
         */
        class ValidValue(private val value: String) : AuthValue<String>() {
            override fun value(): String = value

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ValidValue) return false
                if (value() != other.value()) return false
                return true
            }

            override fun hashCode(): Int {
                return value().hashCode()
            }

            override fun toString(): String {
                return "Valid"
            }
        }

        class InvalidValue(private val value: String) : AuthValue<String>() {
            override fun value(): String = value

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InvalidValue) return false
                if (value() != other.value()) return false
                return true
            }

            override fun hashCode(): Int {
                return value().hashCode()
            }

            override fun toString(): String {
                return "Invalid"
            }
        }

        /**
         * Offered only in the auth key list, since the save handler turns a null uid or password
         * into an empty string.
         */
        object NullValue : AuthValue<String?>() {
            override fun value(): String? = null

            override fun toString(): String {
                return "Null"
            }
        }

        object EmptyValue : AuthValue<String>() {
            override fun value(): String = ""

            override fun toString(): String {
                return "Empty"
            }
        }

        /**
         * T is String for every option except NullValue, whose value is String?.
         */
        abstract fun value(): T
    }

    private fun showSelectDataToast(context: Context) {
        showToast(
            context,
            context.getString(com.galbelia.galbelia.R.string.debug_drawer_camera_auth_data_select),
            Toast.LENGTH_SHORT
        )
    }

    private var loadJob: Job? = null

    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // A null parent or selection leaves selectedDsn null, and the early return then skips
            // loading.
            selectedDsn = parent?.selectedItem?.toString()
            loadPasswordOptions(selectedDsn ?: return)

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private fun loadPasswordOptions(cameraDsn: String) {
        ioScope.launch {
            val passwordResponse = fetchPassword(cameraDsn) ?: return@launch
            val tutkid = passwordResponse.tutkid
            val password = passwordResponse.password
            // The auth key is converted to text with toString before the options are built from
            // it.
            val authKey = passwordResponse.authKey.toString()

            // The invalid option is the real value reversed, for example "ab12" becomes "21ba". A
            // value that reads the same both ways gives an invalid option equal to the valid one.
            val tutkids = listOf(
                AuthValue.ValidValue(tutkid),
                AuthValue.InvalidValue(tutkid.reversed()),
                AuthValue.EmptyValue
            )
            val passwords = listOf(
                AuthValue.ValidValue(password),
                AuthValue.InvalidValue(password.reversed()),
                AuthValue.EmptyValue
            )
            // This list alone has a fourth option, NullValue, so the camera can be given no auth
            // key at all.
            val authKeys = listOf(
                AuthValue.ValidValue(authKey),
                AuthValue.InvalidValue(authKey.reversed()),
                AuthValue.EmptyValue,
                AuthValue.NullValue
            )

            withContext(dispatchers.mainDispatcher) {
                // Drops the result if another DSN was picked while the request was running, so the
                // spinners always match the selected camera.
                if (cameraDsn != selectedDsn) return@withContext
                getBinding.tutkid.adapter =
                    ArrayAdapter(getBinding.root.context, android.R.layout.simple_list_item_1, tutkids)
                getBinding.password.adapter =
                    ArrayAdapter(getBinding.root.context, android.R.layout.simple_list_item_1, passwords)
                getBinding.authKey.adapter =
                    ArrayAdapter(getBinding.root.context, android.R.layout.simple_list_item_1, authKeys)
            }
        }
    }
}
