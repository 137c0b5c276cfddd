/*
 * Holds two fixed presets of tuning values; every numeric field matches in both, so only
 * enableDasa and enableDasaLan tell them apart.
 */
package app.ixrilin

enum class DasaMode
    (val enableDasa: Boolean,
     val enableDasaCbr: Boolean,
     val enableDasaLan: Boolean,
     val cleanBuffCondition: Int,
     val cleanBuffRatio: Int,
     val adjustmentKeepTime: Int,
     val increaseQualityCond: Int,
     val decreaseRatio: Int,
     val initLevel: Int) {

    TurnDasaOn(true, false, true, 3, 50, 5, 30, 50, 0),
    TurnDasaOff(false, false, false, 3, 50, 5, 30, 50, 0);

}
