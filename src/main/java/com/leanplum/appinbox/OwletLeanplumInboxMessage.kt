/*
 * Adapts a Leanplum inbox message to OwletInboxMessage by passing read, remove and each field
 * straight to the wrapped message. The JSON data payload is converted once, during construction,
 * and data returns that same map on every access.
 */
package com.leanplum.appinbox

import app.network.MoshiProvider
import com.leanplum.LeanplumInboxMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.json.JSONObject
import java.util.Date

class OwletLeanplumInboxMessage constructor( val message: LeanplumInboxMessage) : OwletInboxMessage {
    private val parsedData: HashMap<String, Any?> = parseData(message.data)

    override val data: HashMap<String, Any?> get() = parsedData

    override val isRead: Boolean get() = message.isRead

    override fun read() {
        message.read()
    }

    override fun remove() {
        message.remove()
    }

    override val deliveryTimestamp: Date get() = message.deliveryTimestamp

    override val imageUrl: String? get() = message.imageUrl?.toString()

    override val messageId: String get() = message.messageId

    override val subtitle: String get() = message.subtitle

    override val title: String get() = message.title

    /**
     * A null payload gives an empty map. Otherwise the JSON is turned back into text, parsed by
     * Moshi as a string-keyed map, and copied into a mutable HashMap, with an empty map if Moshi
     * returns null.
     */
    fun parseData(data: JSONObject?): HashMap<String, Any?>{
        data ?: return hashMapOf()
        val typeData = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val adapterData: JsonAdapter<Map<String, Any>> = MoshiProvider.moshi.adapter(typeData)
        val map = adapterData.fromJson(data.toString()) ?: hashMapOf()
        return HashMap<String, Any?>(map)
    }
}
