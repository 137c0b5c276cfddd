/*
 * Holds the monitored person's profile in an immutable data class; its defaults (empty name, null
 * dates and weight, unknown gender and relationship, no races, no device) are what
 * ClearMonitoreeInfo restores.
 */
package app.state3

import app.camera.debug.Weight
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship

data class MonitoreeInfoState(
    val firstName: String = "",
    val birthdate: Double? = null,
    val childWeight: Weight? = null,
    val gender: Gender = Gender.Unknown(),
    val relationship: Relationship = Relationship.Unknown(),
    val dueDate: Double? = null,
    val nicuStay: Boolean = false,
    val races: ArrayList<Race> = arrayListOf(),
    val deviceID: String? = null
)
