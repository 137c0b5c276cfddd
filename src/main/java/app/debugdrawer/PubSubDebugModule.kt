/*
 * Debug drawer panel for trying out the MQTT client by hand: it connects, subscribes and publishes
 * on a topic built from the current user id, and shows each result as text. onCreateView inflates
 * the binding, starts watching the store for the user id and wires three buttons. Each click
 * starts a new flow collection in the main-thread scope, so repeated clicks add more collectors.
 * The user id observer writes topicName, and subscribe and publish read it; it stays empty until a
 * non-empty id arrives.
 */
package app.debugdrawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.state3.AppState2
import app.connection.ConnectionState
import app.databinding.MqttDrawerDebugBinding
import app.network.DispatcherProvider
import io.palaima.debugdrawer.base.DebugModuleAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mqtt.core.MqttPayload as PublishRequest
import mqtt.core.Qos
import app.mqtt.MqttClient
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import publish.PublishEvent
import app.state2.CoreState
import app.state2.StateMapper
import app.state2.Store
import mqtt.subscription.MqttSubscriptionEvent

class PubSubDebugModule(
    callingActivity: AppCompatActivity,
    private val dispatcherProvider: DispatcherProvider,
    private val store: Store<AppState2>,
    private val coreStateMapper: StateMapper<AppState2, CoreState>
) : DebugModuleAdapter(), DIAware {
    /**
     * The DI container is looked up from the activity, and the service below is resolved from it
     * at construction time.
     */
    override val di: DI by closestDI(callingActivity)

    /**
     * Uses the main dispatcher because the collectors launched here write directly to binding
     * views.
     */
    private val scope = CoroutineScope(dispatcherProvider.mainDispatcher)

    private val service: MqttClient = di.direct.instance()

    private lateinit var binding: MqttDrawerDebugBinding

    private var topicName: String = ""

    private fun observeTopicName() {
        store.stateFlow
            .map { coreStateMapper.map(it).userId }
            .distinctUntilChanged()
            .onEach {
                // Null or empty ids are skipped, so topicName keeps its last valid value; user id
                // "42" gives "42/topicName".
                if (it != null && it != "") {
                    topicName = "$it/topicName"
                }
            }
            // Runs on the IO dispatcher with a job that is a child of the module scope's job
            .launchIn(
                CoroutineScope(dispatcherProvider.ioDispatcher +
                Job(parent = scope.coroutineContext[Job]))
            )
    }

    private fun publish() {
        // The status is shown before the call, so it stays on "Publishing " until an Error or
        // Published event replaces it.
        binding.publishStatusValue.text = "Publishing "

        // Sends the publish field's text as bytes with at-most-once QoS; events other than Error
        // and Published leave the status unchanged.
        service.publish(
            topicName,
            PublishRequest(binding.publishText.editText?.text.toString().toByteArray()),
            qos = Qos.ATMOST_ONCE,
        )
            .onEach {
                when (it) {
                    is PublishEvent.Error -> {
                        binding.publishStatusValue.text = "Publish Error"
                    }
                    is PublishEvent.Published -> {
                        binding.publishStatusValue.text = "Publish Success"
                    }

                    else -> {}
                }
            }.launchIn(scope)

    }

    private fun subscribe() {
        // Subscribes on the current topicName, so a click before any user id arrives uses the
        // empty string as the topic.
        service.subscribe(topicName, Qos.ATMOST_ONCE)
            .onEach {
                // Each event updates one label; Message payloads are decoded with
                // String(ByteArray) and shown in messageValue.
                when (it) {
                    is MqttSubscriptionEvent.Error -> binding.subscriptionStatusValue.text = "Error"
                    is MqttSubscriptionEvent.Subscribed -> binding.subscriptionStatusValue.text =
                        "Subscribed"
                    is MqttSubscriptionEvent.Message -> binding.messageValue.text =
                        String(it.data)
                    is MqttSubscriptionEvent.Unsubscribed -> binding.subscriptionStatusValue.text =
                        "Unsubscribed"
                }
            }.launchIn(scope)

    }

    private fun observeConnectionState() {
        // Maps every connection state emitted by connect() to a status label for as long as the
        // collection runs.
        scope.launch {
            service.connect()
                .collect { state ->
                    binding.connectionStatusValue.text = when (state) {
                        is ConnectionState.Connected -> {
                            "Connected"
                        }
                        is ConnectionState.Connecting -> {
                            "Connecting..."
                        }
                        is ConnectionState.Reconnecting -> {
                            "Reconnecting..."
                        }
                        is ConnectionState.Disconnected -> {
                            "Disconnected"
                        }
                    }
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = MqttDrawerDebugBinding.inflate(inflater, parent, false)
        // Starts before the buttons are wired, on the IO dispatcher in a child job of the module
        // scope, so topicName can be filled before the first click.
        observeTopicName()
        binding.connectButton.setOnClickListener(::onObserveClick)
        binding.subscribeButton.setOnClickListener(::onSubscribeClick)
        binding.publishButton.setOnClickListener(::onPublishClick)
        return binding.root
    }

    private fun onObserveClick(view: View) {
        observeConnectionState()
    }

    private fun onSubscribeClick(view: View) {
        subscribe()
    }

    private fun onPublishClick(view: View) {
        publish()
    }
}
