/*
 * Ties each pronoun form, and the baby name, to a short string tag held in tag.
 */
package app.util

enum class PronounCase(val tag: String) {
    UppercasedPosessive("ucgspp"),
    Posessive("gspp"),
    Regular("gsp"),
    UppercasedRegular("ucgsp"),
    UppercasedObjective("ucgsop"),
    Objective("gsop"),
    BabyName("bn")
}
