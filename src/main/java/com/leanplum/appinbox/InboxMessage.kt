/*
 * Models inbox content as a closed set of immutable variants sharing an id and timestamp, so a
 * when over InboxMessage can be exhaustive without an else branch. Each variant redeclares id and
 * timestamp as its own constructor properties and passes them up, so its generated equals,
 * hashCode and copy include them.
 */
package com.leanplum.appinbox

import java.util.Date

/**
 * Sealed hierarchy of inbox message types, each identified by [id] and [timestamp].
 */
sealed class InboxMessage(
    open val id: String,
    open val timestamp: Date
) {
    /**
     * Article and Featured hold identical fields, but generated equality checks the class, so an
     * Article never equals a Featured built from the same values.
     */
    data class Article(
        override val id: String,
        override val timestamp: Date,
        val imageUrl: String,
        val title: String,
        val message: String?,
        val read: Boolean
    ) : InboxMessage(id, timestamp)

    data class Featured(
        override val id: String,
        override val timestamp: Date,
        val imageUrl: String,
        val title: String,
        val message: String?,
        val read: Boolean
    ) : InboxMessage(id, timestamp)

    /**
     * The only variant whose title may be null.
     */
    data class PromoWithImage(
        override val id: String,
        override val timestamp: Date,
        val imageUrl: String,
        val title: String?,
        val message: String?
    ) : InboxMessage(id, timestamp)

    data class DeviceBasics(
        override val id: String,
        override val timestamp: Date,
        val imageUrl: String,
        val deviceType: InboxDeviceType,
        val title: String
    ) : InboxMessage(id, timestamp)

    data class Education(
        override val id: String,
        override val timestamp: Date,
        val imageUrl: String,
        val title: String,
        val deviceType: InboxDeviceType,
        val read: Boolean
    ) : InboxMessage(id, timestamp)

    /**
     * All colour fields are plain Ints with no range check.
     */
    data class Promo(
        override val id: String,
        override val timestamp: Date,
        val title: String,
        val message: String?,
        val textColor: Int,
        val titleAlignment: String,
        val buttonText: String,
        val buttonColor: Int,
        val buttonTextColor: Int,
        val dismissButtonColor: Int,
        val topColor: Int,
        val bottomColor: Int
    ) : InboxMessage(id, timestamp)

    /**
     * Building with only id and timestamp yields an Idle survey; copy(status = ...) changes status
     * while keeping id and timestamp.
     */
    data class NpsSurvey(
        override val id: String,
        override val timestamp: Date,
        val status: NpsSurveyStatus = NpsSurveyStatus.Idle
    ) : InboxMessage(id, timestamp) {
        // Surveys always count as read; not part of equals/hashCode.
        val read: Boolean = true
    }
}
