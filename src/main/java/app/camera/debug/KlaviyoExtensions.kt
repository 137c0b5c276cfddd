/*
 * Extension functions on the Klaviyo type that write profile attributes: a first name, and each
 * child's birth date as yyyy-MM-dd text under its own key.
 */
package app.camera.debug

import com.klaviyo.analytics.Klaviyo
import com.klaviyo.analytics.model.ProfileKey
import java.text.SimpleDateFormat
import java.util.Date

fun Klaviyo.setChildBirthDates(childBirthDates: List<Date?>) {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    childBirthDates.forEachIndexed { index, birthDate ->
        if (birthDate == null) {
            return@forEachIndexed
        }

        // Keys are 1-based and keep list position. For [d1, null, d3] only birth_date_1 and
        // birth_date_3 are written, and null entries leave their slot untouched.
        val perChildBirthDateProfileKey = ProfileKey.CUSTOM("birth_date_${index + 1}")
        setProfileAttribute(perChildBirthDateProfileKey, simpleDateFormat.format(birthDate))
    }
}

fun Klaviyo.setFirstName(firstName: String) {
    setProfileAttribute(
        ProfileKey.FIRST_NAME,
        firstName
    )
}
