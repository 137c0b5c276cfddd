/*
 * Sealed monitoree-info actions. One selects a device by an optional id, one carries a full
 * monitoree profile, and one carries no data. The profile holds a name, optional birthdate, due
 * date and weight, gender, relationship, the nicuStay flag and a race list. The two data-carrying
 * actions compare and hash by all their values, handling nullable fields without throwing, while
 * the data-less one keeps identity equality.
 */
package com.galbelia.galbelia.redux

import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import app.camera.debug.Weight

sealed class MonitoreeInfoAction : AppAction() {

    class SetDevice(val deviceID: String?) : MonitoreeInfoAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDevice) return false

            if (deviceID != other.deviceID) return false

            return true
        }

        override fun hashCode(): Int {
            // deviceID may be null, in which case the null-safe hashCode gives 0; this matches
            // equals, where two null ids are equal.
            return deviceID.hashCode()
        }

        override fun toString(): String {
            return "SetDevice(deviceID=$deviceID)"
        }
    }

    class UpdateMonitoreeAction(val firstName: String, val birthdate: Double?,
                                val childWeight: Weight?, val gender: Gender,
                                val relationship: Relationship, val dueDate: Double?,
                                val nicuStay: Boolean, val races: ArrayList<Race>) : MonitoreeInfoAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateMonitoreeAction) return false

            if (firstName != other.firstName) return false
            // Compared as objects, so NaN and signed zero follow Double.equals
            if (birthdate as Any? != other.birthdate as Any?) return false
            if (childWeight != other.childWeight) return false
            if (gender != other.gender) return false
            if (relationship != other.relationship) return false
            // dueDate uses the same boxed comparison as birthdate, so a null dueDate equals only
            // another null.
            if (dueDate as Any? != other.dueDate as Any?) return false
            if (nicuStay != other.nicuStay) return false
            // races is compared in order, so the same races listed in a different order make the
            // actions unequal.
            if (races != other.races) return false

            return true
        }

        override fun hashCode(): Int {
            var result = firstName.hashCode()
            // A null birthdate folds in 0, and so does 0.0 because its bit pattern is all zero.
            // Null and 0.0 therefore share a hash term yet stay unequal, which is allowed because
            // only equal objects must hash alike.
            result = 31 * result + (birthdate?.hashCode() ?: 0)
            result = 31 * result + (childWeight?.hashCode() ?: 0)
            result = 31 * result + gender.hashCode()
            result = 31 * result + relationship.hashCode()
            result = 31 * result + (dueDate?.hashCode() ?: 0)
            // nicuStay hashes as 1 or 0, like a Boolean.
            result = 31 * result + (if (nicuStay) 1 else 0)
            result = 31 * result + races.hashCode()
            return result
        }

        override fun toString(): String {
            return "UpdateMonitoreeAction(firstName=$firstName, birthdate=$birthdate, childWeight=$childWeight, gender=$gender, relationship=$relationship, dueDate=$dueDate, nicuStay=$nicuStay, races=$races)"
        }

    }

    /**
     * This class has no equals override, so each instance equals only itself.
     */
    class ClearMonitoreeInfo : MonitoreeInfoAction()

}
