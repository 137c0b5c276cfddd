/*
 * Gives a debug drawer panel three buttons that each copy one identifier to the system clipboard
 * and then confirm it with a short snackbar. The Embrace device id and the Firebase user id are
 * read synchronously on the click. The auth token is fetched on the IO dispatcher, and the code
 * then switches to the main dispatcher for the clipboard write and the snackbar. The inflated
 * binding is kept in a field once the drawer asks for the view.
 */
package app.camera.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.IdentifiersDebugBinding
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.DebugDrawerExpandableView
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import io.embrace.android.embracesdk.Embrace
import io.palaima.debugdrawer.base.DebugModuleAdapter
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.TokenProvider
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

internal class CopyIdentifiersModule(
    private val context: Context,
    private val authTokenProvider: TokenProvider,
    private val store: Store<AppState2>,
    private val dispatcherProvider: DispatcherProvider
) : DebugModuleAdapter(), DIAware {

    /**
     * Resolves the DI container closest to the given context.
     */
    override val di by closestDI(context)

    private var binding: IdentifiersDebugBinding? = null

    /**
     * Lazy, so the clipboard service is looked up only on the first button click, not at
     * construction.
     */
    private val clipboard: ClipboardManager by lazy {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = IdentifiersDebugBinding.inflate(inflater, parent, false).apply {
            embraceIdButton.setOnClickListener {
                val embraceId = Embrace.getInstance().deviceId
                // Hyphens are stripped and letters upper-cased with Locale.ROOT, so "ab-12"
                // becomes "AB12" whatever the device locale.
                clipboard.setPrimaryClip(ClipData.newPlainText("EmbraceId", embraceId.replace("-", "").uppercase(Locale.ROOT)))
                showCopiedSnackbar(root)
            }
            userIdButton.setOnClickListener {
                // Each safe call can end the chain, so this is null when there is no Firebase app,
                // no auth or no signed-in user.
                val appServicesId = store.state.core.getFirebaseApp()?.getFirebaseAuth()?.currentUser?.uid
                clipboard.setPrimaryClip(ClipData.newPlainText("UserId", appServicesId))
                showCopiedSnackbar(root)
            }
            authTokenButton.setOnClickListener {
                // The token call runs off the main thread; the clipboard and the snackbar are
                // touched only after switching back to the main dispatcher.
                GlobalScope.launch(dispatcherProvider.ioDispatcher) {
                    val currentJwtToken = authTokenProvider.getToken()
                    withContext(dispatcherProvider.mainDispatcher) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("Auth Token", currentJwtToken))
                        showCopiedSnackbar(root)
                    }
                }
            }
        }
        // The binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    private fun showCopiedSnackbar(view: DebugDrawerExpandableView) {
        Snackbar.make(view, view.context.getString(R.string.debug_drawer_identifiers_copied), Snackbar.LENGTH_SHORT).show()
    }
}
