/*
 * Defines the record shapes the app writes to the Firebase Realtime Database as a closed
 * hierarchy. It has one subclass per record kind: user, new or updated monitoree, pregnancy
 * profile, device and service. A nested branch holds deletions. The classes only hold data; the
 * shared equals/hashCode pair decides, per subclass, which fields make two references the same, so
 * hash-based collections treat matching references as one entry.
 */
package com.galbelia.owletcore.firebase

import com.google.firebase.database.IgnoreExtraProperties
import com.galbelia.owletcore.firebase.objects.Avatar

sealed class WriteReference {

    @IgnoreExtraProperties
    class User(val id: String, val firstName: String, val lastName: String,
               val email: String, val phone: String,
               val birthdate: Double,
               val country: String, val city: String, val state: String,
               val zip: String): WriteReference()

    /**
     * Giving every parameter a default makes Kotlin emit a no-argument constructor, which the
     * Firebase mapper needs to build instances when reading. The nullable birthDate, weight and
     * dueDate default to null when not set.
     */
    @IgnoreExtraProperties
    class NewMonitoree(val accountKey: String = "", val firstName: String = "",
                       val lastName: String = "", val birthDate: Double? = null,
                       val weight: Int? = null,
                       val relationship: String = "",
                       val gender: String = "",
                       val dueDate: Double? = null, val nicuStay: Boolean = false,
                       val races: ArrayList<String> = arrayListOf()): WriteReference()

    @IgnoreExtraProperties
    class UpdateMonitoree(val id: String = "",
                          val accountKey: String = "", val firstName: String = "",
                          val lastName: String = "",
                          val birthDate: Double? = null, val weight: Int? = null,
                          val relationship: String = "",
                          val gender: String = "",
                          val dueDate: Double? = null,
                          val nicuStay: Boolean = false,
                          val races: ArrayList<String> = arrayListOf(),
                          val avatars: HashMap<String, Avatar> = hashMapOf()
    ): WriteReference()

    @IgnoreExtraProperties
    class NewPregnancyProfile(val accountKey: String = "",
                       val firstName: String = "",
                       val lastName: String = "", val birthDate: Double? = null): WriteReference()

    @IgnoreExtraProperties
    class UpdatePregnancyProfile(val id: String = "",
                       val accountKey: String = "", val firstName: String = "",
                       val lastName: String = "",
                       val birthDate: Double? = null, val dueDate: Double? = null,
                       val isDueDateConfirmed: Boolean = false,
                       val nickname: String = "",
                       val avatars: HashMap<String, Avatar> = hashMapOf()
    ): WriteReference()

    @IgnoreExtraProperties
    class UpdateDevice(val id: String = "", val accountKey: String = "",
                       val dsn: String = "",
                       val name: String = "", val active: Long = 0,
                       val connect: String = "", val model: String = "", val sdSize: Long = 0,
                       val streamQuality: String = "",
                       val version: String = "", val type: String = ""
    ): WriteReference()

    /**
     * Unlike the other subclasses, Service uses var properties, so its fields can be reassigned
     * after construction. Its map allows null keys and null values.
     */
    @IgnoreExtraProperties
    class Service(var id: String = "", var accountKey: String = "",
                  var serviceUserKeys: HashMap<String?, Boolean?> = hashMapOf(),
                  var deviceKey: String = "", var status: String = "",
                  var createdAt: String = "", var type: String = ""
    ): WriteReference()

    sealed class DeleteReference: WriteReference() {

        // DeleteMonitoree carries only an id and lacks the @IgnoreExtraProperties annotation.
        class DeleteMonitoree(var id: String = ""): DeleteReference()
    }

    // References of the same kind are equal when their identifying fields match;
    // other kinds compare by class only.
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other is WriteReference.User) {
            if (this is WriteReference.User) {
                // id is a non-null String, so the let block always runs and returns the id
                // comparison whenever both sides are User.
                @Suppress("UNNECESSARY_SAFE_CALL")
                other.id?.let { return other.id == this.id }
            }
        } else if (other is WriteReference.NewMonitoree) {
            if (this is WriteReference.NewMonitoree) {
                // Only name and due date count. For example, NewMonitoree("a", "Ann", dueDate =
                // 1.0) equals NewMonitoree("b", "Ann", dueDate = 1.0) despite the different
                // accountKey.
                return other.firstName == this.firstName && other.dueDate == this.dueDate
            }
        } else if (other is WriteReference.NewPregnancyProfile) {
            if (this is WriteReference.NewPregnancyProfile) {
                return other.firstName == this.firstName
            }
        } else if (other is WriteReference.UpdatePregnancyProfile) {
            if (this is WriteReference.UpdatePregnancyProfile) {
                return other.id == this.id
            }
        } else if (other is WriteReference.UpdateMonitoree) {
            if (this is WriteReference.UpdateMonitoree) {
                return other.id == this.id
            }
        } else if (other is WriteReference.Service) {
            if (this is WriteReference.Service) {
                return other.id == this.id
            }
        } else if (other is WriteReference.UpdateDevice) {
            if (this is WriteReference.UpdateDevice) {
                return other.id == this.id
            }
        } else {
            // DeleteMonitoree reaches this branch. Two of them are equal whatever their ids.
            return other::class == this::class
        }
        // Reached when other is one of the listed subclasses but this is a different kind, for
        // example a User compared with a Service.
        return false
    }

    override fun hashCode(): Int {
        // Hashing by class alone stays consistent with equals, since equal references always share
        // a class. All instances of one subclass land in the same hash bucket, though.
        return javaClass.hashCode()
    }
}
