/*
 * Builds and changes a queue of pending record writes and keeps track of how each one turned out.
 * Each action's reduce changes the WriteState it is given and returns that same instance. Actions
 * that create, update or delete records first drop earlier successes and failures for their
 * target, then add a WriteReference to toWrite. Success and Failure move a reference out of
 * toWrite into successes or failures, and ClearWriteCallbacks empties both outcome lists.
 */
package com.galbelia.owletcore.firebase

import app.state2.Action
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.owletcore.firebase.objects.stringArray

sealed class WriteAction: Action() {
    /**
     * Implementations change the collections of the passed state directly instead of copying it,
     * so callers see the change through both the argument and the return value.
     */
    abstract fun reduce(state: WriteState): WriteState

    // Actions of the same kind are equal when they target the same record
    override fun equals(other: Any?): Boolean {
        // The type of other decides which key is compared, and this must be of the same type. For
        // example, an UpdateUser with userId "a" equals any other UpdateUser with userId "a",
        // whatever its other fields.
        return when {
            other is UpdateUser -> (this is UpdateUser && other.userId == this.userId)
            other is UpdateMonitoree -> (this is UpdateMonitoree && other.id == this.id)
            // NewBornMonitoree instances compare by first name only, so two newborns with the same
            // first name count as the same action.
            other is NewBornMonitoree -> (this is NewBornMonitoree && other.getFirstName() == this.getFirstName())
            other is NewPregnancyProfile -> (this is NewPregnancyProfile && other.firstName == this.firstName)
            other is UpdatePregnancyProfile -> (this is UpdatePregnancyProfile && other.id == this.id)
            other is UpdateService -> (this is UpdateService && other.id == this.id)
            other is UpdateDevice -> (this is UpdateDevice && other.id == this.id)
            // Kinds not listed above, such as NewDueMonitoree or ClearWriteCallbacks, are equal to
            // any other instance of the same class, whatever their fields.
            other == null -> false
            else -> other::class == this::class

        }
    }

    override fun hashCode(): Int {
        // Hashing by class keeps hashCode consistent with equals, because actions that are equal
        // are always of the same class. All instances of one kind share a bucket.
        return javaClass.hashCode()
    }

    class UpdateUser(
        val userId: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val phone: String,
        val birthday: Double,
        val country: String,
        val city: String,
        val state: String,
        val zip: String
    ): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // Only pending User writes with this userId are replaced. This prevents a second
            // queued write for the same user.
            state.toWrite.removeAll { it is WriteReference.User && it.id == userId }
            // Unlike toWrite, outcomes are cleared for every User reference whatever its id, so
            // earlier results for other users are dropped as well.
            state.successes.removeAll { it.write is WriteReference.User }
            state.failures.removeAll { it.write is WriteReference.User }

            // this.state is needed because the reduce parameter named state hides the property.
            // Without the qualifier the WriteState would be passed instead of the user's state
            // string.
            state.toWrite.add(
                WriteReference.User(
                    userId,
                    firstName,
                    lastName,
                    email,
                    phone,
                    birthday,
                    country,
                    city,
                    this.state,
                    zip
                )
            )

            return state
        }
    }

    /**
     * Marks a queued write as completed and records the id that the write produced.
     */
    class Success(private val write: WriteReference, val id: String): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // removeAll drops every entry in toWrite that is equal to write, not just the first
            // one.
            state.toWrite.removeAll { it == write }
            state.successes.add(WriteSuccess(write, id))
            return state
        }
    }

    /**
     * Marks a queued write as failed and keeps the exception with it.
     */
    class Failure(val error: Exception, private val write: WriteReference): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // remove takes out only the first matching entry, unlike the removeAll used by
            // Success.
            state.toWrite.remove(write)
            state.failures.add(WriteFailure(write, error))
            return state
        }
    }

    /**
     * Empties both outcome lists but leaves pending writes in toWrite untouched.
     */
    class ClearWriteCallbacks: WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            state.successes.clear()
            state.failures.clear()
            return state
        }
    }

    /**
     * Creates a monitoree known only by its due date, before it has a birth date.
     */
    class NewDueMonitoree(
        private val accountKey: String,
        private val firstName: String,
        val dueDate: Double
    ): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // Earlier outcomes are matched by exact Double equality of dueDate, so only
            // NewMonitoree results with the identical due date value are cleared.
            state.successes.removeAll {
                it.write is WriteReference.NewMonitoree && it.write.dueDate == dueDate
            }
            state.failures.removeAll {
                it.write is WriteReference.NewMonitoree && it.write.dueDate == dueDate
            }

            // Existing pending NewMonitoree writes are not removed, so sending this twice queues
            // two writes.
            state.toWrite.add(
                WriteReference.NewMonitoree(
                    accountKey,
                    firstName,
                    dueDate = this.dueDate
                )
            )

            return state
        }

        fun getAccountKey(): String {
            return accountKey
        }

        fun getFirstName(): String {
            return firstName
        }
    }

    /**
     * Creates a monitoree that has already been born. The enum fields are turned into their stored
     * form when reduce runs.
     */
    class NewBornMonitoree(
        private val firstName: String,
        private val accountKey: String,
        private val birthDate: Double,
        private val weight: Int,
        private val gender: Gender,
        private val relationship: Relationship,
        private val dueDate: Double?,
        private val nicuStay: Boolean,
        private val races: ArrayList<Race>
    ): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // Earlier outcomes are keyed by firstName, which matches how equals identifies this
            // action.
            state.successes.removeAll {
                it.write is WriteReference.NewMonitoree && it.write.firstName == this.firstName
            }
            state.failures.removeAll {
                it.write is WriteReference.NewMonitoree && it.write.firstName == this.firstName
            }

            // Gender and relationship become firebaseValue, and the race list becomes its
            // stringArray form. The Race objects themselves are never queued.
            state.toWrite.add(
                WriteReference.NewMonitoree(
                    accountKey = accountKey,
                    firstName = firstName,
                    birthDate = birthDate,
                    weight = weight,
                    relationship = relationship.firebaseValue,
                    nicuStay = nicuStay,
                    dueDate = dueDate,
                    races = races.stringArray,
                    gender = gender.firebaseValue
                )
            )

            return state
        }

        fun getAccountKey(): String {
            return accountKey
        }

        fun getBirthDate(): Double {
            return birthDate
        }

        fun getDueDate(): Double? {
            return dueDate
        }

        fun getFirstName(): String {
            return firstName
        }

        fun getGender(): Gender {
            return gender
        }

        fun getNicuStay(): Boolean {
            return nicuStay
        }

        fun getRaces(): ArrayList<Race> {
            return races
        }

        fun getRelationship(): Relationship {
            return relationship
        }

        fun getWeight(): Int {
            return weight
        }
    }

    class DeleteMonitoree(var id: String = ""): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // A blank id makes this a no-op. For example, an id of "" or "  " leaves the state
            // unchanged and queues nothing.
            if (id.isNotBlank()) {
                state.successes.removeAll {
                    it.write is WriteReference.DeleteReference.DeleteMonitoree && it.write.id == this.id
                }
                state.failures.removeAll {
                    it.write is WriteReference.DeleteReference.DeleteMonitoree && it.write.id == this.id
                }

                // The delete is queued as a DeleteReference subtype of WriteReference, separate
                // from the create and update references.
                state.toWrite.add(WriteReference.DeleteReference.DeleteMonitoree(id))
            }
            return state
        }
    }

    /**
     * The update is queued with the monitoree's id, but earlier outcomes are cleared by first
     * name.
     */
    class UpdateMonitoree(
        val id: String,
        private val accountKey: String,
        private val firstName: String,
        private val lastName: String,
        private val birthDate: Double? = null,
        private val weight: Int? = null,
        private val gender: Gender,
        private val relationship: Relationship,
        private val dueDate: Double?,
        private val nicuStay: Boolean,
        private val races: ArrayList<Race>,
        private val avatars: HashMap<String, Avatar> = hashMapOf()
    ) : WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // Only UpdateMonitoree outcomes whose firstName matches are removed. A record whose
            // name was changed keeps its earlier results under the old name.
            state.successes.removeAll {
                it.write is WriteReference.UpdateMonitoree && it.write.firstName == this.firstName
            }
            state.failures.removeAll {
                it.write is WriteReference.UpdateMonitoree && it.write.firstName == this.firstName
            }

            // birthDate and weight may be null here. They are passed on as given, and the avatars
            // map is handed over directly.
            state.toWrite.add(
                WriteReference.UpdateMonitoree(
                    id = id,
                    accountKey = accountKey,
                    firstName = firstName,
                    lastName = lastName,
                    birthDate = birthDate,
                    weight = weight,
                    relationship = relationship.firebaseValue,
                    nicuStay = nicuStay,
                    dueDate = dueDate,
                    races = races.stringArray,
                    gender = gender.firebaseValue,
                    avatars = avatars
                )
            )

            return state
        }
    }

    /**
     * Creates a pregnancy profile. Earlier outcomes for it are matched by first name, since no id
     * exists before the write succeeds.
     */
    class NewPregnancyProfile(
        val accountKey: String,
        val firstName: String,
        val lastName: String,
        val birthDate: Double?
    ): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            state.successes.removeAll {
                it.write is WriteReference.NewPregnancyProfile && it.write.firstName == this.firstName
            }
            state.failures.removeAll {
                it.write is WriteReference.NewPregnancyProfile && it.write.firstName == this.firstName
            }
            state.toWrite.add(
                WriteReference.NewPregnancyProfile(
                    accountKey,
                    firstName,
                    lastName,
                    birthDate
                )
            )

            return state
        }
    }

    /**
     * Defaults let callers leave out the dates, the confirmation flag, the nickname and the
     * avatars. The flag defaults to false and the nickname to an empty string.
     */
    class UpdatePregnancyProfile(
        val id: String,
        private val accountKey: String,
        private val firstName: String,
        private val lastName: String,
        private val birthDate: Double? = null,
        private val dueDate: Double? = null,
        private val isDueDateConfirmed: Boolean = false,
        private val nickname: String = "",
        private val avatars: HashMap<String, Avatar> = hashMapOf()
    ): WriteAction() {
        /**
         * Earlier outcomes are keyed by id here, unlike the name-based matching used by
         * UpdateMonitoree.
         */
        override fun reduce(state: WriteState): WriteState {
            state.successes.removeAll {
                it.write is WriteReference.UpdatePregnancyProfile && it.write.id == this.id
            }
            state.failures.removeAll {
                it.write is WriteReference.UpdatePregnancyProfile && it.write.id == this.id
            }
            state.toWrite.add(
                WriteReference.UpdatePregnancyProfile(
                    id = id,
                    accountKey = accountKey,
                    firstName = firstName,
                    lastName = lastName,
                    birthDate = birthDate,
                    dueDate = dueDate,
                    isDueDateConfirmed = isDueDateConfirmed,
                    nickname = nickname,
                    avatars = avatars
                )
            )

            return state
        }
    }

    /**
     * Every field defaults to an empty string and, unlike DeleteMonitoree, a blank id is not
     * rejected. A default-constructed instance queues a Service write with all empty values.
     */
    class UpdateService(
        var id: String = "",
        private var accountKey: String = "",
        private var serviceUserKey: String = "",
        private var deviceKey: String = "",
        private var status: String = "",
        private var createdAt: String = "",
        private var type: String = ""
    ): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // Clears outcomes recorded for Service references with this id.
            state.successes.removeAll {
                it.write is WriteReference.Service && it.write.id == id
            }
            state.failures.removeAll {
                it.write is WriteReference.Service && it.write.id == id
            }

            // The serviceUserKeys map holds a single entry, serviceUserKey mapped to true, and
            // deviceKey is set from deviceKey.
            state.toWrite.add(
                WriteReference.Service(
                    accountKey = accountKey,
                    id = id,
                    serviceUserKeys = hashMapOf(serviceUserKey to true),
                    deviceKey = deviceKey,
                    status = status,
                    createdAt = createdAt,
                    type = type
                )
            )
            return state
        }
    }

    /**
     * The fields are mutable vars with defaults, so a caller can build the action and fill it in
     * before sending it. active and sdSize default to 0.
     */
    class UpdateDevice(
        var id: String = "",
        var accountKey: String = "",
        var dsn: String = "",
        var name: String = "",
        var active: Long = 0L,
        var connect: String = "",
        var model: String = "",
        var sdSize: Long = 0,
        var streamQuality: String = "",
        var version: String = "",
        var type: String = ""
    ): WriteAction() {
        override fun reduce(state: WriteState): WriteState {
            // Earlier outcomes are matched by device id, which is the same key that equals uses
            // for this action.
            state.successes.removeAll {
                it.write is WriteReference.UpdateDevice && it.write.id == this.id
            }
            state.failures.removeAll {
                it.write is WriteReference.UpdateDevice && it.write.id == this.id
            }

            val write = WriteReference.UpdateDevice(
                id = id,
                accountKey = accountKey,
                dsn = dsn,
                name = name,
                active = active,
                connect = connect,
                model = model,
                sdSize = sdSize,
                streamQuality = streamQuality,
                version = version,
                type = type
            )
            // Pending writes for the same device are not removed first, so a second update is
            // queued next to any earlier one.
            state.toWrite.add(write)

            return state
        }
    }
}
