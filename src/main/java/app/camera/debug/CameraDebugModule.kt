/*
 * Builds a debug drawer panel for a camera streaming connection. It inflates a layout and keeps
 * four buttons' enabled flags and two status labels in step with the wrapper's connection state
 * and the credentials provider's sign-in state. Taps on the buttons are sent back to those same
 * two objects. Every collection and click coroutine runs in the activity's lifecycleScope, so it
 * is cancelled when the activity is destroyed. Three private extension functions turn state flows
 * into display text by wrapping the upstream flow and converting each emitted value.
 */
package app.camera.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.databinding.CameraDrawerBinding

import com.galbelia.camera.AmazonKinesisWrapper
import app.streaming.AuthManager as OwletAwsCredentialsProvider
import com.galbelia.galbelia.R

import io.palaima.debugdrawer.base.DebugModuleAdapter

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class CameraDebugModule(private val activity: AppCompatActivity) :
    DebugModuleAdapter(), DIAware {

    /**
     * Dependencies come from the activity's nearest DI container. The two `by instance()`
     * properties are resolved lazily, on first access inside onCreateView.
     */
    override val di: DI by closestDI(activity)
    private val kinesisWrapper: AmazonKinesisWrapper by instance()
    private val credentialsProvider: OwletAwsCredentialsProvider by instance()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val binding = CameraDrawerBinding.inflate(inflater, parent, false)

        // onEach is not terminal, so these button updates only run while the chain started below
        // is being collected. Both kinds of update therefore happen in the same coroutine.
        val kinesisFlow = kinesisWrapper.connectionState.onEach {
            binding.offerSdpButton.isEnabled =
                it == AmazonKinesisWrapper.ConnectionState.DisconnectedState
            binding.initializeButton.isEnabled =
                it == AmazonKinesisWrapper.ConnectionState.IdleState
        }

        // Each connection state passes through the button updates above and is then turned into
        // label text, in that order.
        kinesisFlow.ConnectionStateTextFlow()
            .onEach { binding.sessionStatus.setText(it) }
            .launchIn(activity.lifecycleScope)

        // combine only emits after both flows have emitted at least once, and then again whenever
        // either one changes. Connect is enabled only when the connection is idle or in error and
        // the provider is signed in. For example, Error with NotSignedIn leaves it disabled.
        kinesisWrapper.connectionState.combine(
            credentialsProvider.state
        ) { connectionState, authState ->
            connectionState to authState
        }.onEach { (connectionState, authState) ->
            binding.connectButton.isEnabled =
                (connectionState == AmazonKinesisWrapper.ConnectionState.IdleState ||
                        connectionState is AmazonKinesisWrapper.ConnectionState.Error) &&
                        authState == OwletAwsCredentialsProvider.State.SignedIn
        }.launchIn(activity.lifecycleScope)

        // The order of steps matters: the sign-in button is updated from the raw state first, then
        // the state becomes a string resource id, and that id becomes the label text.
        credentialsProvider.state
            .onEach { binding.signInButton.isEnabled = it == OwletAwsCredentialsProvider.State.NotSignedIn }
            .SignInStateResFlow()
            .StringResFlow()
            .onEach { binding.signedInStatus.setText(it) }
            .launchIn(activity.lifecycleScope)

        // These handlers call suspend functions, so each click launches a new coroutine that is
        // tied to the activity's lifecycle.
        binding.initializeButton.setOnClickListener {
            activity.lifecycleScope.launch { credentialsProvider.initialize() }
        }
        binding.connectButton.setOnClickListener {
            activity.lifecycleScope.launch { kinesisWrapper.connectAsViewer() }
        }
        binding.offerSdpButton.setOnClickListener {
            activity.lifecycleScope.launch { kinesisWrapper.createSdpOffer() }
        }
        // signIn is not a suspend call here and is called straight from the click handler, with
        // the activity passed in.
        binding.signInButton.setOnClickListener {
            credentialsProvider.signIn(activity)
        }

        return binding.root
    }

    /**
     * Collecting the result collects the receiver flow again and re-emits each state as text,
     * which works like map. Four states map to string resources. Error builds its text inline from
     * its message, for example "Error (timeout)".
     */
    private fun Flow<AmazonKinesisWrapper.ConnectionState>.ConnectionStateTextFlow(): Flow<String> =
        object : Flow<String> {
            override suspend fun collect(collector: FlowCollector<String>) =
                this@ConnectionStateTextFlow.collect(
                    object : FlowCollector<AmazonKinesisWrapper.ConnectionState> {
                        override suspend fun emit(value: AmazonKinesisWrapper.ConnectionState) {
                            collector.emit(
                                when (value) {
                                    AmazonKinesisWrapper.ConnectionState.IdleState -> activity.getString(R.string.debug_uninitialized)
                                    AmazonKinesisWrapper.ConnectionState.ReadyState -> activity.getString(R.string.debug_connecting)
                                    AmazonKinesisWrapper.ConnectionState.ConnectingState -> activity.getString(R.string.debug_setting_up)
                                    AmazonKinesisWrapper.ConnectionState.DisconnectedState -> activity.getString(R.string.debug_connected)
                                    is AmazonKinesisWrapper.ConnectionState.Error -> "Error (${value.message})"
                                }
                            )
                        }
                    }
                )
        }

    /**
     * Maps each of the four sign-in states to a string resource id. The id is only resolved to
     * text later, in StringResFlow.
     */
    private fun Flow<OwletAwsCredentialsProvider.State>.SignInStateResFlow() = object : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            this@SignInStateResFlow.collect(object : FlowCollector<OwletAwsCredentialsProvider.State> {
                override suspend fun emit(value: OwletAwsCredentialsProvider.State) {
                    collector.emit(
                        when (value) {
                            OwletAwsCredentialsProvider.State.SignedIn -> R.string.debug_signed_in
                            OwletAwsCredentialsProvider.State.Initialize -> R.string.debug_initialize
                            OwletAwsCredentialsProvider.State.Initializing -> R.string.debug_initializing
                            OwletAwsCredentialsProvider.State.NotSignedIn -> R.string.debug_not_signed_in
                        }
                    )
                }
            })
        }
    }

    /**
     * Resolves each incoming resource id through activity.getString at the moment it is emitted.
     */
    private fun Flow<Int>.StringResFlow() = object : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) =
            this@StringResFlow.collect(object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    collector.emit(activity.getString(value))
                }
            })
    }
}
