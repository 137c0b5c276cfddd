/*
 * Tracks MQTT topics and wildcard filters with their subscription state in a concurrent map keyed
 * by topic string. subscribe either attaches a topic to a Requested wildcard that covers it or
 * registers it for a real subscription. Wildcard matching only checks that every "+"-separated
 * piece occurs somewhere in the topic.
 */
package mqtt.subscription

import androidx.annotation.VisibleForTesting
import app.iot.OrmazdMqttClient.SubscriptionState
import app.logging3.LogRouter
import iot.mqtt.hasWildcard
import evnelio.MqttSubscriptionInfo
import java.util.concurrent.ConcurrentHashMap

class TopicRegistry {
    private val topicMap = ConcurrentHashMap<String, MqttSubscriptionInfo>()

    /**
     * Does nothing unless the wildcard is registered; otherwise the topic is recorded under it and
     * its own entry, created if absent, is set Active.
     */
    fun addTopicToWildcard(wildCardTopic: String, topic: String) {
        topicMap[wildCardTopic]?.also {
            it.wildcardTopics.add(topic)
            topicMap.getOrPut(topic) {
                MqttSubscriptionInfo(
                    topic, state = SubscriptionState.Failed,  isWildCard = topic.hasWildcard())
            }.state = SubscriptionState.Active
        }
    }

    /**
     * Entries stay in the map; only their state is reset to None.
     */
    fun unsubscribeAll() {
        topicMap.keys.forEach {
            setState(it, SubscriptionState.None)
        }
    }

    fun findMatchingTopics(wildCardTopic: String): List<String> {
        val list = mutableListOf<String>()
        // Only plain topics in Requested state are candidates.
        topicMap.values.filter {
            !it.isWildCard && it.state == SubscriptionState.Requested
        }.also { potentialTopics ->
            wildCardTopic.split("+").also { wildCardSegments ->
                potentialTopics.forEach {topicInfo ->
                    if (wildCardSegments.all { topicInfo.topic.contains(it) }) {
                        LogRouter.leaveBreadcrumb("Ormazd-$TAG Found matching topics for wildcard $wildCardTopic: ${topicInfo.topic}")
                        list.add(topicInfo.topic)
                    }
                }
            }
        }
        LogRouter.leaveBreadcrumb("Ormazd-$TAG List of matching topics for wildcard $wildCardTopic: $list")
        return list
    }

    @VisibleForTesting
    fun findWildcardFor(topic: String): String? {
        // Every "+"-split piece must be found in the topic; the first Requested wildcard
        // that matches wins.
        topicMap.values.filter {
            it.isWildCard && it.state == SubscriptionState.Requested
        }.also { wildCardTopics ->
            wildCardTopics.forEach {topicInfo ->
                topicInfo.topic.split("+").also { topicSegments ->
                    if (topicSegments.all { topic.contains(it) }) {
                        LogRouter.leaveBreadcrumb("Ormazd-$TAG Found matching wildcard: ${topicInfo.topic}")
                        return topicInfo.topic
                    }
                }
            }
        }
        return null
    }

    /**
     * Active or None entries report false; only Requested counts.
     */
    fun isSubscribed(topic: String) = topicMap[topic]?.state == SubscriptionState.Requested



    /**
     * Returns false when a Requested wildcard already covers the topic, true when the caller still
     * has to subscribe it.
     */
    fun subscribe(topic: String): Boolean {
        // If there is a wildcard topic that matches, add it to the wildcard topic
        findWildcardFor(topic)?.also { wildcard ->
            addTopicToWildcard(wildcard, topic)
            return false
        }
        // New entries start as None; putIfAbsent keeps an entry another thread inserted first.
        topicMap[topic] ?: topicMap.putIfAbsent(topic, MqttSubscriptionInfo(topic, state = SubscriptionState.None, isWildCard =  topic.hasWildcard()))
        return true
    }

    fun setState(topic: String, state: SubscriptionState) {
        topicMap[topic]?.also {
            it.state = state
        }
    }

    fun getEntry(topic: String): MqttSubscriptionInfo? {
        return topicMap[topic]
    }

    fun getAllEntries(): List<MqttSubscriptionInfo> {
        // Returns a snapshot list, not a live view of the map.
        return topicMap.values.toList()
    }

    fun getState(topic: String) : SubscriptionState {
        // Unknown topics read as None.
        return topicMap[topic]?.state ?: SubscriptionState.None
    }

    companion object {
        /**
         * Here "this" is the companion object, so TAG holds the companion class's simple name.
         */
        private val TAG = this::class.java.simpleName
    }
}
