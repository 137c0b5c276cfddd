/*
 * Wraps three factory-made services (connection control, MQTT subscription and publishing) and
 * keeps a TopicRegistry of per-topic states in step with what the subscription driver reports. The
 * init block starts two long-running collectors. One watches connection state: it calls subscribe
 * for every registry entry on Connected and clears the registry on Disconnected. The other passes
 * each driver event through handleEvent, which updates the registry and decides whether to re-emit
 * the event on the shared events flow. subscribe and subscribeAll return that one shared flow, not
 * a flow for each topic.
 */
package app.iot

import app.connection.ConnectionController
import app.connection.ConnectionState
import app.logging3.LogRouter
import mqtt.core.MqttPayload
import mqtt.core.Qos
import iot.mqtt.hasWildcard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mqtt.subscription.MqttSubscriptionClient
import mqtt.subscription.MqttSubscriptionEvent
import mqtt.subscription.TopicRegistry
import evnelio.MqttTopicInfo
import publish.PublishEvent
import publish.Publisher

class OrmazdMqttClient(
    private val clientServiceFactory: ServiceFactory,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : IotConnection {


    /**
     * Although lazy, this is created during construction, because connectionState below reads it.
     * The cast throws ClassCastException if the factory returns a different type.
     */
    private val connectionService: ConnectionController by lazy {
        clientServiceFactory.createService(ServiceType2.StorageServiceType) as ConnectionController
    }

    private val subscriptionService: MqttSubscriptionClient by lazy {
        clientServiceFactory.createService(ServiceType2.RealtimeServiceType) as MqttSubscriptionClient
    }


    private val publishService: Publisher by lazy {
        clientServiceFactory.createService(ServiceType2.DatabaseServiceType) as Publisher
    }


    /**
     * Holds each topic's state, QoS and the concrete topics grouped under a wildcard. The public
     * methods and both collectors read and change it.
     */
    var subscriptions = TopicRegistry()
        private set

    val connectionState: StateFlow<ConnectionState> = connectionService.observeState()

    /**
     * Has no replay and no buffer, so events emitted while nothing collects are lost, and emit
     * suspends until every current collector has taken the value.
     */
    private val _eventFlow = MutableSharedFlow<MqttSubscriptionEvent>()

    val events: SharedFlow<MqttSubscriptionEvent> = _eventFlow

    /**
     * Property initializers run in textual order, so connectionState and _eventFlow already exist
     * when these collectors start.
     */
    init {
        startCollectingStatus()
        startForwardingEvents()
    }

    /**
     * Each call gets a fresh SupervisorJob, so the coroutines launched with it share no parent and
     * nothing in this class cancels them.
     */
    private fun createContext(): CoroutineContext {
        return dispatcher + SupervisorJob()
    }

    private fun subscribeTopic(topic: String, qos: Qos?){
        val context = createContext()
        subscriptionService.subscribe(topic, qos, context)
    }

    /**
     * Re-requests every concrete topic recorded under the wildcard, using the wildcard's own QoS.
     */
    private fun resubscribeWildcard(wildCardTopic: String) {
        subscriptions.getEntry(wildCardTopic)?.let { entry ->
            entry.wildcardTopics.forEach {
                subscribe(it, entry.qos)
            }
        }
    }

    /**
     * Expands a confirmed wildcard into the registry topics it matches, records them as its
     * children and sends them to subscribeAll, which skips any that are already Requested or
     * Active.
     */
    private fun removeWildcard(wildCardTopic: String) {
        val topicList = subscriptions.findMatchingTopics(wildCardTopic)

        topicList.forEach { topic ->
            subscriptions.addTopicToWildcard(wildCardTopic, topic)
        }
        subscribeAll(*topicList.toTypedArray())

    }

    /**
     * Has three paths. An already subscribed topic gets the flow back unchanged. If the registry
     * accepts the topic, the driver is asked to subscribe. Otherwise a Subscribed event is emitted
     * directly, which skips handleEvent and leaves the state as it is.
     */
    override fun subscribe(topic: String, qos: Qos?): Flow<MqttSubscriptionEvent> {


        // is already subscribed
        if (subscriptions.isSubscribed(topic)) {
            // return feedback that already subscribed
            LogRouter.logDebug("Ormazd-OrmazdMqttClient Already subscribed to topic: $topic")
            return events
        } else {

            if (subscriptions.subscribe(topic)) {
                // not subscribed, ask driver to subscribe
                subscribeTopic(topic, qos)
            } else {
                CoroutineScope(createContext()).launch {
                    _eventFlow.emit(MqttSubscriptionEvent.Subscribed(MqttTopicInfo(topic, qos)))
                }
            }
        }

        LogRouter.logDebug("Ormazd-OrmazdMqttClient Returning flow for subscription request: : $topic")

        return events
    }

    /**
     * For a concrete topic, only a None state (including a topic with no entry) moves to Requested
     * and is forwarded. Repeats in Requested or Active are suppressed. Failed becomes Requested
     * but is still suppressed. A wildcard is always set to Requested, expanded and forwarded.
     */
    fun handleSubscribed(event: MqttSubscriptionEvent.Subscribed): Boolean {
        val topic = event.mqttTopicInfo.topic
        if (topic.hasWildcard()) {
            subscriptions.setState(topic, SubscriptionState.Requested)
            removeWildcard(topic)
            // go to requested state
            return true
        } else {
            val currentState = subscriptions.getEntry(topic)?.state ?: SubscriptionState.None
            when(currentState) {
                SubscriptionState.Requested -> {

                    return false
                }
                SubscriptionState.Active -> {
                    return false
                }
                SubscriptionState.Failed -> {
                    subscriptions.setState(topic, SubscriptionState.Requested)
                    return false
                }
                SubscriptionState.None -> {
                    subscriptions.setState(topic, SubscriptionState.Requested)
                }
            }
            return true
        }
    }

    /**
     * Requested goes back to None and is forwarded. Active drops to Failed silently. A wildcard is
     * reset to None and its children are requested again.
     */
    fun handleUnsubscribed(event: MqttSubscriptionEvent.Unsubscribed): Boolean {
        val topic = event.topic
        if (topic.hasWildcard()) {
            subscriptions.setState(topic, SubscriptionState.None)
            resubscribeWildcard(topic)
            return true
        } else {
            val currentState = subscriptions.getEntry(topic)?.state ?: SubscriptionState.None
            when(currentState) {
                SubscriptionState.Requested -> {
                    subscriptions.setState(topic, SubscriptionState.None )
                    return true
                }
                SubscriptionState.Active -> {
                    subscriptions.setState(topic, SubscriptionState.Failed)
                    return false
                }
                SubscriptionState.Failed -> {
                    LogRouter.logError("Should Not Happen", hashMapOf("topic" to topic))
                    return true
                }
                SubscriptionState.None -> {
                    return false
                }
            }
        }
    }

    // why does it return true / false?
    // to communicate if event will be sent to Flow
    fun handleEvent(event: MqttSubscriptionEvent): Boolean {
        when (event) {
            is MqttSubscriptionEvent.Subscribed -> {
                return handleSubscribed(event)
            }
            is MqttSubscriptionEvent.Unsubscribed -> {
                return handleUnsubscribed(event)

            }
            is MqttSubscriptionEvent.Error -> {
                // Every error resets the topic to None and is forwarded.
                subscriptions.setState(event.mqttTopicInfo.topic, SubscriptionState.None)
                return true
            }
            is MqttSubscriptionEvent.Message -> {
                return true
            }
        }
    }



    /**
     * Example: with a Failed, b Active and c unknown, markSubscribing resets a to None, so the
     * driver gets [a, c]. The driver is called even when the list is empty.
     */
    fun subscribeAll(vararg topics: String): Flow<MqttSubscriptionEvent> {
        // markSubscribing resets states before the filter below reads them.
        markSubscribing(*topics)

        val unSubscribedTopics = mutableListOf<String>()
        topics.forEach { topic ->
            val topicState = subscriptions.getState(topic)
            // Only topics that are neither Requested nor Active are sent to the driver.
            if (topicState != SubscriptionState.Requested &&  topicState != SubscriptionState.Active) {
                unSubscribedTopics.add(topic)
            }
        }

        val context = createContext()
        subscriptionService.subscribeToTopics(unSubscribedTopics, context)
        return events
    }

    /**
     * Resets the failed topics among [topics] to None, detaches them from their wildcard
     * and emits an Unsubscribed event for each of them.
     */
    fun markSubscribing(vararg topics: String) {
        val unsubscribedList = mutableListOf<String>()

        for (topic in topics) {
           if( subscriptions.getState(topic) == SubscriptionState.Failed) {
               unsubscribedList.add(topic)
           }
        }
        for (topic in  unsubscribedList) {
            subscriptions.setState(topic, SubscriptionState.None)
            subscriptions.findWildcardFor(topic)?.let {
                subscriptions.getEntry(it)?.wildcardTopics?.remove(topic)
            }
        }
        // The emission is launched, so it may run after this method returns. The events go
        // straight to _eventFlow, skipping handleEvent.
        CoroutineScope(createContext()).launch {
            for (topic in unsubscribedList) {
                _eventFlow.emit(MqttSubscriptionEvent.Unsubscribed(topic))
            }
        }
    }

    override fun reconnect(forceReconnect: Boolean): StateFlow<ConnectionState> {
        return connectionService.connect(forceReconnect)
    }


    override fun publish(topic: String, qos: Qos?, data: MqttPayload): Flow<PublishEvent> {
        return publishService.publish(topic, qos, data)
    }

    override fun disconnect(): StateFlow<ConnectionState> {
        return connectionService.disconnect()
    }

    private fun startCollectingStatus() : Job {

        // StateFlow hands the current value to a new collector, so the state at construction is
        // acted on at once.
        return CoroutineScope(createContext()).launch {
            connectionState.collect {
                when (it) {
                    is ConnectionState.Connected -> {

                        for (topic in subscriptions.getAllEntries()) {
                            subscribe(topic.topic, topic.qos)
                        }
                    }
                    is ConnectionState.Connecting -> {

                    }
                    is ConnectionState.Disconnected -> {
                        subscriptions.unsubscribeAll()
                    }
                    is ConnectionState.Reconnecting -> {

                    }
                }
            }
        }
    }

    fun startForwardingEvents(){
        // handleEvent's result decides whether an event is forwarded. While emit waits for slow
        // collectors, this loop stops reading driver events.
        CoroutineScope(createContext()).launch {
            subscriptionService.events.collect { event ->
                val enableEvent = handleEvent(event)
                if (enableEvent) {
                    _eventFlow.emit(event)
                }
            }
        }
    }


    /**
     * Registry states for a topic: None means not requested, Requested means asked for or
     * confirmed once, Active is taken as subscribed, and Failed means Active followed by an
     * Unsubscribed event.
     */
    sealed class SubscriptionState {
        object Active: SubscriptionState()
        object Requested: SubscriptionState()
        object None: SubscriptionState()
        object Failed: SubscriptionState()
    }

    companion object

}
