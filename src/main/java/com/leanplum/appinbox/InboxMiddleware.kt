/*
 * Turns Leanplum inbox traffic into store actions. Each action first goes down the rest of the
 * chain; inbox actions then register or clear the inbox listener, force a content refresh, or
 * forward read and delete calls to cached messages. On each inbox change, every Leanplum message
 * is wrapped and duplicate NPS surveys are pruned. Messages that are empty, expired, of an unknown
 * type or malformed are removed from Leanplum, and the rest are parsed into typed InboxMessage
 * values and dispatched by id as SetMessages. The `messages` map is shared state: each parse
 * clears and refills it, so RunMessage and DeleteMessage only find ids from the latest non-empty
 * inbox.
 */
package com.leanplum.appinbox

import android.graphics.Color
import com.leanplum.Leanplum
import com.leanplum.LeanplumInboxMessage
import app.network.plusDays
import app.logging3.LogRouter
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import java.util.Date

class InboxMiddleware<S>(
    private val middlewareMapper: StateMapper<S, CoreState>,
    private val inboxWrapper: InboxWrapper,
) : StoreMiddleware<S> {
    /**
     * Wrappers kept by the last parseMessages call, keyed by message id; it is rebuilt from
     * scratch on every inbox change.
     */
    internal var messages = HashMap<String, OwletInboxMessage>()

    override fun dispatch(store: Store<S>, action: Action, next: NextDispatcher) {
        // The action is passed on before any inbox work, so every action, inbox or not, reaches
        // the rest of the chain.
        next.dispatch(action)

        if (action !is InboxAction) return

        when (action) {
            is InboxAction.Initialize -> {
                // Each inbox change arrives through this callback and is dispatched with the
                // `next` captured from this Initialize action.
                inboxWrapper.addInboxListener { newMessages ->
                    this.inboxChanged(next, newMessages)
                }
            }
            is InboxAction.Stop -> {
                inboxWrapper.clearInboxListeners()
            }
            is InboxAction.RefreshContent -> {
                // RefreshedContent is dispatched right after the update is requested, without
                // waiting for any new content to arrive.
                Leanplum.forceContentUpdate()
                next.dispatch(InboxAction.RefreshedContent)
            }
            is InboxAction.RunMessage -> {
                // An id not in the cache is skipped by the safe call, but the read check below
                // still runs.
                messages[action.messageId]?.read()

                // The check reads the store state after the action has gone down the chain, not
                // the cached wrappers.
                updateReadMessage(middlewareMapper.map(store.state).appInbox, next)
            }
            is InboxAction.DeleteMessage -> {
                messages[action.messageId]?.remove()
            }
            // Listing the remaining actions keeps this when exhaustive over InboxAction, so a new
            // action type has to be handled here.
            InboxAction.NewContent,
            InboxAction.NpsSurveyFailed,
            InboxAction.NpsSurveySent,
            InboxAction.ReadContent,
            InboxAction.RefreshedContent,
            is InboxAction.SendNpsSurvey,
            is InboxAction.SetMessages,
            -> Unit
        }
    }

    fun inboxChanged(
        next: NextDispatcher,
        messages: List<LeanplumInboxMessage>,
    ) {
        val mappedToOwletMessages: ArrayList<OwletInboxMessage> = ArrayList()
        messages.onEach {
            mappedToOwletMessages.add(OwletLeanplumInboxMessage(it))
        }
        val parsedMessages = parseMessages(next, mappedToOwletMessages)

        // If two messages share an id, the later one wins in the map.
        val messagesToSet = parsedMessages.map { Pair(it.id, it) }.toMap(HashMap())
        next.dispatch(InboxAction.SetMessages(messagesToSet))
    }

    // TODO Split this into an input and output of the messages and test the input vs output.
    fun parseMessages(next: NextDispatcher, owletMessages: ArrayList<OwletInboxMessage>): ArrayList<InboxMessage> {
        // Clearing comes before the empty check, so an empty inbox drops every cached id; that
        // early return dispatches neither NewContent nor ReadContent.
        messages.clear()
        if (owletMessages.isEmpty()) {
            return ArrayList()
        }
        // Pruning duplicate surveys first means the removed surveys are never logged, cached or
        // parsed.
        val filteredMessages = removeDuplicateNpsSurveys(owletMessages)
        var hasNewContent = false
        var message: InboxMessage?
        val messages: ArrayList<InboxMessage> =
            filteredMessages.mapNotNull { leanplumMessage ->
                LogRouter.logInfo(
                    "Received Leanplum Message",
                    hashMapOf("messageData" to leanplumMessage.data, "title" to leanplumMessage.title),
                )
                // A message with no data cannot be typed, so it is deleted from Leanplum rather
                // than kept.
                if (leanplumMessage.data.isEmpty()) {
                    leanplumMessage.remove()
                    return@mapNotNull null
                }
                // A missing type key becomes the text "null", which matches no type below, so the
                // message is dropped and removed.
                val messageType = leanplumMessage.data[TYPE_ARG].toString()

                // Remove messages that have expired before displaying them.
                if (isExpired(leanplumMessage, messageType)) {
                    leanplumMessage.remove()
                    return@mapNotNull null
                }
                // The wrapper is cached before parsing, so one that fails to parse is still in the
                // map after being removed below.
                this.messages[leanplumMessage.messageId] = leanplumMessage
                message =
                    when (messageType) {
                        PROMO_TYPE -> parsePromo(leanplumMessage)
                        FEATURED_TYPE -> parseFeatured(leanplumMessage)
                        EDUCATION_TYPE -> parseEducation(leanplumMessage)
                        ARTICLE_TYPE -> parseArticle(leanplumMessage)
                        DEVICE_BASICS_TYPE -> parseDeviceBasics(leanplumMessage)
                        IMAGE_PROMO_TYPE -> parseImagePromo(leanplumMessage)
                        NPS_SURVEY_TYPE -> parseNpsSurvey(leanplumMessage)
                        else -> null
                    }
                // A known type with missing or bad fields, or an unknown type, yields null; the
                // message is then deleted from Leanplum and left out of the result.
                if (message == null) {
                    leanplumMessage.remove()
                }
                // Only article, education, featured and NPS survey types count as new content, and
                // the raw read flag is checked even when parsing returned null.
                when (messageType) {
                    ARTICLE_TYPE, EDUCATION_TYPE, FEATURED_TYPE, NPS_SURVEY_TYPE ->
                        if (!leanplumMessage.isRead) hasNewContent = true
                    DEVICE_BASICS_TYPE, IMAGE_PROMO_TYPE, PROMO_TYPE -> Unit
                }
                message
            } as ArrayList<InboxMessage>
        // Exactly one of NewContent or ReadContent is dispatched for every non-empty inbox.
        next.dispatch(if (hasNewContent) InboxAction.NewContent else InboxAction.ReadContent)
        LogRouter.logInfo(
            "Has \"new\" Leanplum content",
            hashMapOf("hasNewContent" to hasNewContent),
        )
        return messages
    }

    /**
     * Device basics, education and NPS survey messages never expire; every other type has a time
     * to live in days.
     */
    private fun isExpired(leanplumMessage: OwletInboxMessage, messageType: String): Boolean {
        if (messageType != DEVICE_BASICS_TYPE &&
            messageType != EDUCATION_TYPE &&
            messageType != NPS_SURVEY_TYPE
        ) {
            val daysToLive = leanplumMessage.data[TIME_TO_LIVE_ARG]
            // A days to live given as a String counts as expired.
            if (daysToLive is String) return true
            // A missing or non-Int value falls back to 7 days: with no timeToLive, a message
            // delivered 10 days ago is expired and one delivered 3 days ago is not.
            return isExpired(daysToLive as? Int ?: 7, leanplumMessage.deliveryTimestamp)
        }
        return false
    }

    /**
     * Keeps only the earliest-delivered NPS survey: later ones are deleted from Leanplum and taken
     * out of the input list, which is changed in place and returned. For surveys delivered on days
     * 1, 2 and 3, the day 1 survey stays. Lists with zero or one survey come back unchanged.
     */
    internal fun removeDuplicateNpsSurveys(messages: ArrayList<OwletInboxMessage>): ArrayList<OwletInboxMessage> {
        val uniqueMessages = ArrayList<OwletInboxMessage>()
        messages.forEach { message ->
            if (message.data[TYPE_ARG].toString() == NPS_SURVEY_TYPE) uniqueMessages.add(message)
        }

        // Sorting ascending puts the survey to keep at index 0; sortedBy is stable, so with equal
        // timestamps the earlier survey in the list is kept.
        val sortedMessages = uniqueMessages.sortedBy { it.deliveryTimestamp }.toMutableList()
        if (sortedMessages.size > 1) {
            sortedMessages.removeAt(0)
            sortedMessages.onEach { message ->
                message.remove()
                messages.remove(message)
            }
        }
        return messages
    }

    /**
     * Dispatches [InboxAction.ReadContent] when no featured, article or education message is unread.
     */
    internal fun updateReadMessage(
        state: InboxMessages,
        next: NextDispatcher,
    ) {
        // Starts true, so an empty message map also dispatches ReadContent; NPS surveys are not
        // counted here, unlike in parseMessages.
        var oldMessages = true
        state.messages.onEach { (_, message) ->
            when (message) {
                is InboxMessage.Article -> if (!message.read) oldMessages = false
                is InboxMessage.Education -> if (!message.read) oldMessages = false
                is InboxMessage.Featured -> if (!message.read) oldMessages = false
                else -> Unit
            }
        }
        if (oldMessages) next.dispatch(InboxAction.ReadContent)
    }

    // region PARSING
    private fun parseDeviceBasics(message: OwletInboxMessage): InboxMessage? {
        // Check image been set.
        val image: String = message.imageUrl ?: return null
        // Check title has been set.
        if (message.title.isEmpty()) return null
        // Try to short string to device type
        val deviceType = deviceTypeFrom(message.data[DEVICE_TYPE].toString()) ?: return null
        // Reached only with an image, a non-empty title and a known device type; a missing
        // deviceType key becomes "null" and so drops the message.
        return message.messageId
            .let { messageId ->
                InboxMessage.DeviceBasics(
                    id = messageId,
                    timestamp = message.deliveryTimestamp,
                    imageUrl = image,
                    deviceType = deviceType,
                    title = message.title,
                )
            }
    }

    /**
     * Only an image is required; a blank title or subtitle is stored as null.
     */
    private fun parseImagePromo(message: OwletInboxMessage): InboxMessage? {
        // Check image been set.
        val image: String = message.imageUrl ?: return null
        return message.messageId
            .let { messageId ->
                InboxMessage.PromoWithImage(
                    id = messageId,
                    timestamp = message.deliveryTimestamp,
                    imageUrl = image,
                    title = message.title.ifBlank { null },
                    message = message.subtitle.ifBlank { null },
                )
            }
    }

    /**
     * The title check uses isEmpty, so a title of only spaces passes, while a blank subtitle
     * becomes null.
     */
    private fun parseArticle(message: OwletInboxMessage): InboxMessage? {
        // Check image has been set.
        val image = message.imageUrl ?: return null

        // Check title has been set.
        if (message.title.isEmpty()) return null

        return message.messageId
            .let { messageId ->
                InboxMessage.Article(
                    id = messageId,
                    timestamp = message.deliveryTimestamp,
                    imageUrl = image,
                    title = message.title,
                    message = message.subtitle.ifBlank { null },
                    read = message.isRead,
                )
            }
    }

    /**
     * Needs an image, a title and a known device type; no subtitle is read.
     */
    private fun parseEducation(message: OwletInboxMessage): InboxMessage? {
        // Check image has been set.
        val image = message.imageUrl ?: return null

        // Check title has been set.
        if (message.title.isEmpty()) return null

        // Try to short string to device type
        val deviceType = deviceTypeFrom(message.data[DEVICE_TYPE].toString()) ?: return null
        return message.messageId
            .let { messageId ->
                InboxMessage.Education(
                    id = messageId,
                    timestamp = message.deliveryTimestamp,
                    imageUrl = image,
                    title = message.title,
                    deviceType = deviceType,
                    read = message.isRead,
                )
            }
    }

    /**
     * Same rules as an article: image and non-empty title required, blank subtitle stored as null.
     */
    private fun parseFeatured(message: OwletInboxMessage): InboxMessage? {
        // Check image has been set.
        val image = message.imageUrl ?: return null

        // Check title has been set.
        if (message.title.isEmpty()) return null

        return message.messageId.let { messageId ->
            InboxMessage.Featured(
                id = messageId,
                timestamp = message.deliveryTimestamp,
                imageUrl = image,
                title = message.title,
                message = message.subtitle.ifBlank { null },
                read = message.isRead,
            )
        }
    }

    /**
     * The title, alignment and button text must be present, and all six colours must parse, or the
     * promo is dropped.
     */
    private fun parsePromo(message: OwletInboxMessage): InboxMessage? {
        // Check title has been set.
        if (message.title.isEmpty()) return null
        // Check text alignment has been set.
        if (message.data[TITLE_ALIGNMENT_ARG] == null) return null
        // Check button text has been set.
        if (message.data[BUTTON_TEXT_ARG] == null) return null

        return message.messageId
            .let { messageId ->
                val subTitle: String? = message.subtitle.ifBlank { null }
                // let is inline, so each return null here leaves parsePromo itself, not just the
                // lambda.
                val textColor = getColorFromString(message.data[TEXT_COLOR_ARG].toString()) ?: return null
                // The alignment is passed on as raw text without being checked against any set of
                // values.
                val textAlignment = message.data[TITLE_ALIGNMENT_ARG].toString()
                val buttonText = message.data[BUTTON_TEXT_ARG].toString()

                val buttonColor = getColorFromString(message.data[BUTTON_COLOR_ARG].toString()) ?: return null
                val buttonTextColor = getColorFromString(message.data[BUTTON_TEXT_COLOR_ARG].toString()) ?: return null
                val dismissColor = getColorFromString(message.data[DISMISS_BUTTON_COLOR_ARG].toString()) ?: return null
                val topColor = getColorFromString(message.data[TOP_COLOR_ARG].toString()) ?: return null
                val bottomColor = getColorFromString(message.data[BOTTOM_COLOR_ARG].toString()) ?: return null

                return@let InboxMessage.Promo(
                    id = messageId,
                    timestamp = message.deliveryTimestamp,
                    title = message.title,
                    message = subTitle,
                    textColor = textColor,
                    titleAlignment = textAlignment,
                    buttonText = buttonText,
                    buttonColor = buttonColor,
                    buttonTextColor = buttonTextColor,
                    dismissButtonColor = dismissColor,
                    topColor = topColor,
                    bottomColor = bottomColor,
                )
            }
    }

    /**
     * An NPS survey needs no fields beyond id and time, so this parse never fails.
     */
    private fun parseNpsSurvey(message: OwletInboxMessage): InboxMessage {
        return InboxMessage.NpsSurvey(message.messageId, message.deliveryTimestamp)
    }

    /**
     * Parses "rgba(r, g, b, a)" text: for "rgba(255, 128, 0, 0.5)", stripping gives
     * "255,128,0,0.5", and alpha is 0.5 × 255 = 127.5, truncated to 127. A missing key gives
     * "null", whose first part is not a number, so the result is null. Fewer than four parts throw
     * an index error, which is caught and also gives null; any parts past the fourth are ignored.
     */
    internal fun getColorFromString(value: String): Int? {
        try {
            val durationChoiceSections: List<String> = value.replace("rgba(", "").replace(")", "").replace(" ", "").split(",")

            val redValue: Int = durationChoiceSections[0].toIntOrNull() ?: return null
            val greenValue: Int = durationChoiceSections[1].toIntOrNull() ?: return null
            val blueValue: Int = durationChoiceSections[2].toIntOrNull() ?: return null
            // Leanplum's alpha is a value between 0.0 and 1.0 that needs to be converted to a byte to close to mimic the web's value.
            val alphaValue: Int = ((durationChoiceSections[3].toFloatOrNull() ?: return null) * 255).toInt()
            return Color.argb(alphaValue, redValue, greenValue, blueValue)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    internal fun isExpired(
        daysToLive: Int,
        deliveryTimestamp: Date,
    ): Boolean {
        // The current time is read on each call, so the same message can become expired between
        // two inbox changes.
        return deliveryTimestamp.plusDays(daysToLive).before(Date())
    }

    /**
     * Matching is exact and case-sensitive; an empty value also counts as unspecified, and any
     * other unknown text returns null, which makes the callers drop the message.
     */
    internal fun deviceTypeFrom(value: String): InboxDeviceType? {
        return when (value) {
            "", "unspecified" ->
                InboxDeviceType.unspecified
            "smartSock" ->
                InboxDeviceType.smartSock
            "smartSock3" ->
                InboxDeviceType.smartSock3
            "smartSock3Sleep" ->
                InboxDeviceType.smartSock3Sleep
            "smartSocks" ->
                InboxDeviceType.smartSocks
            "owletCam" ->
                InboxDeviceType.owletCam
            else -> {
                null
            }
        }
    }

    /**
     * Type names are compared against data["type"], and the remaining constants are data keys read
     * by the parsers and the expiry check.
     */
    companion object {
        private const val DEVICE_BASICS_TYPE = "deviceBasics"
        private const val PROMO_TYPE = "promo"
        private const val IMAGE_PROMO_TYPE = "imagePromo"
        private const val ARTICLE_TYPE = "article"
        private const val EDUCATION_TYPE = "education"
        private const val FEATURED_TYPE = "featured"
        private const val NPS_SURVEY_TYPE = "npsSurvey"
        private const val TYPE_ARG = "type"
        private const val TOP_COLOR_ARG = "topColor"
        private const val BOTTOM_COLOR_ARG = "bottomColor"
        private const val TITLE_ALIGNMENT_ARG = "textAlignment"
        private const val DEVICE_TYPE = "deviceType"
        private const val TEXT_COLOR_ARG = "textColor"
        private const val BUTTON_TEXT_ARG = "buttonText"
        private const val BUTTON_COLOR_ARG = "buttonColor"
        private const val BUTTON_TEXT_COLOR_ARG = "buttonTextColor"
        private const val TIME_TO_LIVE_ARG = "timeToLive"
        private const val DISMISS_BUTTON_COLOR_ARG = "dismissColor"
    }
}
