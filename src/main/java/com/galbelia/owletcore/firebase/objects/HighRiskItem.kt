/*
 * Enumerates pregnancy high-risk conditions, each carrying firebaseValue, the camelCase string
 * that stands for it in Firebase instead of the constant's own name.
 */
package com.galbelia.owletcore.firebase.objects

enum class HighRiskItem(val firebaseValue: String) {
    HighBloodPressure("highBloodPressure"),
    Diabetes("diabetes"),
    GestationalDiabetes("gestationalDiabetes"),
    Infections("infections"),
    Preeclampsia("preeclampsia"),
    PretermLabor("pretermLabor"),
    PregnancyLoss("pregnancyLoss"),
    Stillbirth("stillbirth"),
    PlacentaPrevia("placentaPrevia"),
    CurrentSubstanceUse("currentSubstanceUse"),
    OtherComplications("otherComplications")
}
