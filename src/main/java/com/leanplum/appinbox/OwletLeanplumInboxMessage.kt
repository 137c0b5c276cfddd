package com.leanplum.appinbox

import app.network.MoshiProvider
import com.leanplum.LeanplumInboxMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.json.JSONObject
import java.util.Date

class OwletLeanplumInboxMessage constructor( val message: LeanplumInboxMessage) : OwletInboxMessage {
    /**
     * Parsed once at construction, so later changes to message.data are not seen here.
     */
    private val parsedData: HashMap<String, Any?> = parseData(message.data)

    /**
     * Returns the same map each call, so caller edits persist.
     */
    override fun getData(): HashMap<String, Any?> = parsedData

    override fun isRead(): Boolean = message.isRead

    override fun read() {
        message.read()
    }

    override fun remove() {
        message.remove()
    }

    override fun getDeliveryTimestamp(): Date = message.deliveryTimestamp

    override fun getImageUrl(): String? = message.imageUrl?.toString()

    override fun getMessageId(): String = message.messageId

    override fun getSubtitle(): String = message.subtitle

    override fun getTitle(): String = message.title

    fun parseData(data: JSONObject?): HashMap<String, Any?>{
        data ?: return hashMapOf()
        val typeData = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val adapterData: JsonAdapter<Map<String, Any>> = MoshiProvider.moshi.adapter(typeData)
        // Moshi reads JSON numbers as Double here, so {"count":3} yields 3.0.
        val map = adapterData.fromJson(data.toString()) ?: hashMapOf()
        return HashMap<String, Any?>(map)
    }
}
