/*
 * Tests OrmazdMqttClient's subscription bookkeeping with a fake subscription driver and a fake
 * connection, both handed out by a ServiceFactory keyed on ServiceType2. The driver records in
 * asked every topic the client sends it and returns one shared event flow; the connection stays
 * Disconnected. The tests feed events straight to handleEvent, whose Boolean result tells whether
 * the event is passed on. They then inspect the client's subscriptions table for entries and
 * states. The last test instead runs the real MqttSubscriptionManager over an AWS IoT manager that
 * is never connected.
 */
package app.iot

import app.connection.ConnectionController
import app.connection.ConnectionState
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import evnelio.MqttTopicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mqtt.core.Qos
import mqtt.subscription.MqttSubscriptionClient
import mqtt.subscription.MqttSubscriptionEvent
import mqtt.subscription.MqttSubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class OrmazdMqttClientTest {

    /**
     * Topics in the order the client asked the driver for them; a wildcard join or a repeated
     * subscribe must leave this list unchanged.
     */
    private val asked = mutableListOf<String>()

    private val driver = object : MqttSubscriptionClient {
        override val events = MutableSharedFlow<MqttSubscriptionEvent>()
        override fun subscribe(topic: String, qos: Qos?, externalContext: CoroutineContext): Flow<MqttSubscriptionEvent> {
            asked += topic
            return events
        }
        // The batch subscribe records all its topics at once and returns the same flow as a single
        // subscribe.
        override fun subscribeToTopics(topics: List<String>, externalContext: CoroutineContext) = events.also { asked += topics }
    }

    private val connection = object : ConnectionController {
        val state = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected())
        override fun connect(forceReconnect: Boolean): StateFlow<ConnectionState> = state
        override fun disconnect(): StateFlow<ConnectionState> = state
        override fun observeState(): StateFlow<ConnectionState> = state
    }

    /**
     * StorageServiceType yields the connection controller; any other service type yields the
     * subscription driver.
     */
    private val client = OrmazdMqttClient(object : ServiceFactory {
        override fun createService(serviceType: ServiceType2): PublisherBase =
            if (serviceType == ServiceType2.StorageServiceType) connection else driver
    }, Dispatchers.Unconfined)

    private fun subscribed(topic: String) = MqttSubscriptionEvent.Subscribed(MqttTopicInfo(topic))

    @Test
    fun cameraTopicIsAskedOnceUntilItsSubscriptionFails() {
        client.subscribe("camera/1/state", Qos.ATLEAST_ONCE)
        assertEquals(listOf("camera/1/state"), asked)

        // The first Subscribed for a pending topic is passed on and marks the topic subscribed.
        assertTrue(client.handleEvent(subscribed("camera/1/state")))
        // A repeat confirmation is swallowed and a subscribed topic is not asked again.
        assertFalse(client.handleEvent(subscribed("camera/1/state")))
        client.subscribe("camera/1/state", Qos.ATLEAST_ONCE)
        assertEquals(1, asked.size)

        // An error is forwarded and clears the topic, so the next subscribe asks again.
        assertTrue(client.handleEvent(MqttSubscriptionEvent.Error(MqttTopicInfo("camera/1/state"), null)))
        client.subscribe("camera/1/state", null)
        assertEquals(2, asked.size)
    }

    @Test
    fun topicsUnderARequestedWildcardJoinItWithoutAskingTheBroker() {
        client.subscribe("camera/+/state", Qos.ATLEAST_ONCE)
        assertTrue(client.handleEvent(subscribed("camera/+/state")))
        // Clearing here leaves only what the topic under the wildcard triggers.
        asked.clear()

        client.subscribe("camera/2/state", Qos.ATLEAST_ONCE)

        assertEquals(emptyList<String>(), asked)
        // The matching topic is listed under the confirmed wildcard's entry instead of being sent
        // to the broker on its own.
        assertEquals(listOf("camera/2/state"), client.subscriptions.getEntry("camera/+/state")!!.wildcardTopics)
        // The joined topic is Active at once, because its wildcard is already confirmed.
        assertEquals(OrmazdMqttClient.SubscriptionState.Active, client.subscriptions.getState("camera/2/state"))
    }

    @Test
    fun losingAnActiveTopicIsHiddenAndMarksItFailed() {
        // The topic is made Active directly through the subscriptions table, without going through
        // the driver.
        client.subscriptions.subscribe("camera/3/state")
        client.subscriptions.setState("camera/3/state", OrmazdMqttClient.SubscriptionState.Active)

        // false means the Unsubscribed event is not passed on, while the topic's state still
        // becomes Failed.
        assertFalse(client.handleEvent(MqttSubscriptionEvent.Unsubscribed("camera/3/state")))
        assertEquals(OrmazdMqttClient.SubscriptionState.Failed, client.subscriptions.getState("camera/3/state"))
    }

    @Test
    fun anEmptyTopicsErrorReachesTheCallerThatCollectsAfterSubscribing() = runBlocking {
        val manager = MqttSubscriptionManager(AWSIotMqttManager("client", "a1-ats.iot.us-east-1.amazonaws.com"), Dispatchers.Unconfined)
        // The empty topic is the bad input; the flow is returned first and only collected on the
        // next line.
        val events = manager.subscribe("", Qos.ATMOST_ONCE, EmptyCoroutineContext)

        // The one-second timeout turns a flow that never emits into a failure instead of a hung
        // test.
        assertTrue(withTimeout(1000) { events.first() } is MqttSubscriptionEvent.Error)
    }
}
