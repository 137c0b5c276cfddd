/*
 * Describes the JSON shape of a profile for Moshi: a sealed base exposing name, birthdate and
 * dueDate, two data classes whose adapters Moshi code generation builds, an all-null singleton,
 * and enums whose JSON strings come from their @Json names. Each data class carries its own
 * profileType, and nearly every field is nullable with a null default, so keys missing from a
 * payload decode as null. Dates need a LocalDate adapter registered on the Moshi instance, since
 * Moshi has none built in.
 */
package com.galbelia.api

import app.api.Race2 as Race
import app.api.Relationship2 as Relationship
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * Because the class is sealed, a when over ApiProfile can cover Pregnancy, Child and
 * UnknownProfile without an else branch.
 */
sealed class ApiProfile {
    abstract val name: String?
    abstract val birthdate: LocalDate?
    abstract val dueDate: LocalDate?

    @JsonClass(generateAdapter = true)
    data class Pregnancy(
            override val name: String? = null,
            override val birthdate: LocalDate? = null,
            override val dueDate: LocalDate? = null,
            val profileType: ProfileType? = null,

            val createTime: LocalDate? = null,
            val updateTime: LocalDate? = null,
            val babyNickname: String? = null,
            val dueDateConfirmed: Boolean? = null,
            val firstName: String? = null,
            val lastName: String? = null,
            val pregnancyRisks: Set<PregnancyRisk>? = null,
            val pregnancyStatus: PregnancyStatus? = null,
            val priorPregnancyCount: Int? = null
    ) : ApiProfile()

    /**
     * nicuStay is the one non-null field here: a missing key gives false, while an explicit JSON
     * null makes the generated adapter throw.
     */
    @JsonClass(generateAdapter = true)
    data class Child(
            override val name: String? = null,
            override val birthdate: LocalDate? = null,
            override val dueDate: LocalDate? = null,
            val profileType: ProfileType? = null,

            val givenName: String? = null,
            val gender: Gender? = null,
            val nicuStay: Boolean = false,
            val races: Set<Race>? = null,
            val relationship: Relationship? = null,
            val weight: Double? = null
    ) : ApiProfile()

    /**
     * A stateless singleton whose three fields are all null, so code taking an ApiProfile can
     * handle it like a profile with nothing set.
     */
    object UnknownProfile : ApiProfile() {
        override val name: String? = null
        override val birthdate: LocalDate? = null
        override val dueDate: LocalDate? = null
    }

    @Suppress("EnumEntryName")
    @JsonClass(generateAdapter = false)
    enum class ProfileType(val value: String) {
        @Json(name = "PROFILE_TYPE_CHILD")
        CHILD("PROFILE_TYPE_CHILD"),
        @Json(name = "PROFILE_TYPE_PREGNANCY")
        PREGNANCY("PROFILE_TYPE_PREGNANCY"),
        UNKNOWN("PROFILE_TYPE_UNKNOWN");

        override fun toString(): String = value
    }

    /**
     * Unlike the other enums, Gender keeps no value string and does not override toString, so
     * Male.toString() yields Male, not the GENDER_MALE used in JSON.
     */
    @Suppress("EnumEntryName")
    @JsonClass(generateAdapter = false)
    enum class Gender {
        @Json(name = "GENDER_MALE")
        Male,
        @Json(name = "GENDER_FEMALE")
        Female,
        @Json(name = "GENDER_UNKNOWN")
        UNKNOWN
    }

    @Suppress("EnumEntryName")
    @JsonClass(generateAdapter = false)
    enum class PregnancyRisk(val value: String) {
        @Json(name = "PREGNANCY_RISK_OTHER")
        OTHER("PREGNANCY_RISK_OTHER"),
        @Json(name = "PREGNANCY_RISK_HIGH_BLOOD_PRESSURE")
        HIGH_BLOOD_PRESSURE("PREGNANCY_RISK_HIGH_BLOOD_PRESSURE"),
        @Json(name = "PREGNANCY_RISK_DIABETES")
        DIABETES("PREGNANCY_RISK_DIABETES"),
        @Json(name = "PREGNANCY_RISK_GESTATIONAL_DIABETES")
        GESTATIONAL_DIABETES("PREGNANCY_RISK_GESTATIONAL_DIABETES"),
        @Json(name = "PREGNANCY_RISK_INFECTIONS")
        INFECTIONS("PREGNANCY_RISK_INFECTIONS"),
        @Json(name = "PREGNANCY_RISK_PREECLAMPSIA")
        PREECLAMPSIA("PREGNANCY_RISK_PREECLAMPSIA"),
        @Json(name = "PREGNANCY_RISK_PRETERM_LABOR")
        PRETERM_LABOR("PREGNANCY_RISK_PRETERM_LABOR"),
        @Json(name = "PREGNANCY_RISK_MISCARRIAGE")
        MISCARRIAGE("PREGNANCY_RISK_MISCARRIAGE"),
        @Json(name = "PREGNANCY_RISK_STILLBIRTH")
        STILLBIRTH("PREGNANCY_RISK_STILLBIRTH"),
        @Json(name = "PREGNANCY_RISK_PLACENTA_PREVIA_ABRUPTION")
        PLACENTA_PREVIA_ABRUPTION("PREGNANCY_RISK_PLACENTA_PREVIA_ABRUPTION"),
        @Json(name = "PREGNANCY_RISK_CURRENT_DRUG_OR_ALCOHOL_USE")
        CURRENT_DRUG_OR_ALCOHOL_USE("PREGNANCY_RISK_CURRENT_DRUG_OR_ALCOHOL_USE"),
        /**
         * As with ProfileType.UNKNOWN, the JSON name of this entry is UNKNOWN rather than its
         * value string.
         */
        UNKNOWN("PREGNANCY_RISK_UNKNOWN");

        override fun toString(): String {
            return value
        }
    }

    @Suppress("EnumEntryName")
    @JsonClass(generateAdapter = false)
    enum class PregnancyStatus(val value: String) {
        @Json(name = "PREGNANCY_STATUS_PREGNANT")
        PREGNANT("PREGNANCY_STATUS_PREGNANT"),
        @Json(name = "PREGNANCY_STATUS_LIVE_BIRTH")
        LIVE_BIRTH("PREGNANCY_STATUS_LIVE_BIRTH"),
        @Json(name = "PREGNANCY_STATUS_STILLBIRTH")
        STILLBIRTH("PREGNANCY_STATUS_STILLBIRTH"),
        @Json(name = "PREGNANCY_STATUS_MISCARRIAGE")
        MISCARRIAGE("PREGNANCY_STATUS_MISCARRIAGE"),
        /**
         * As with ProfileType.UNKNOWN, the JSON name of this entry is UNKNOWN, while toString
         * returns PREGNANCY_STATUS_UNKNOWN.
         */
        UNKNOWN("PREGNANCY_STATUS_UNKNOWN");

        override fun toString(): String {
            return value
        }
    }
}
