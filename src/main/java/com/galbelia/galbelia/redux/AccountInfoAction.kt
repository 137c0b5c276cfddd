/*
 * Defines a sealed family of account actions. Its one member holds a person's first and last name,
 * a Double birthday, and country, city, state and zip code, each with a private setter. Its
 * hand-written equals, hashCode and toString read all seven fields, so two instances compare by
 * value rather than identity.
 */
package com.galbelia.galbelia.redux

sealed class AccountInfoAction : AppAction() {

    class UpdateHooAreYouAction protected constructor() : AccountInfoAction() {
        /**
         * Each String field is lateinit, so equals, hashCode and toString need every one of them
         * assigned before they are called.
         */
        lateinit var firstName: String
            private set
        lateinit var lastName: String
            private set
        var birthday: Double = 0.0
            private set
        lateinit var country: String
            private set
        lateinit var city: String
            private set
        lateinit var state: String
            private set
        lateinit var zipCode: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateHooAreYouAction) return false

            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            // compareTo on doubles uses total ordering, so two NaN birthdays count as equal, while
            // 0.0 and -0.0 count as different.
            if (birthday.compareTo(other.birthday) != 0) return false
            if (country != other.country) return false
            if (city != other.city) return false
            if (state != other.state) return false
            if (zipCode != other.zipCode) return false

            return true
        }

        override fun hashCode(): Int {
            // This folds the seven fields with the 31 multiplier in the same order equals checks
            // them, so equal actions hash alike. Adding or removing a field means changing equals,
            // hashCode and toString together.
            var result = firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + birthday.hashCode()
            result = 31 * result + country.hashCode()
            result = 31 * result + city.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + zipCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "UpdateHooAreYouAction(firstName=$firstName, lastName=$lastName, birthday=$birthday, country=$country, city=$city, state=$state, zipCode=$zipCode)"
        }
    }
}
