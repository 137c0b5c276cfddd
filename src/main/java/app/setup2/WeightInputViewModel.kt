/*
 * Holds a weight dialog's state, moving from Idle to Content on initialize and to Dismiss when a
 * weight is submitted in either unit. Both update methods overwrite whatever state is current,
 * including Idle, and apply no bounds.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.camera.debug.Weight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WeightInputViewModel : ViewModel() {

    private val mutableState = MutableStateFlow<WeightState>(WeightState.Idle)
    val state: StateFlow<WeightState> get() = mutableState

    fun initialize(
        initialPounds: Int,
        initialOunces: Int,
        initialKilograms: Double,
        isMetric: Boolean
    ) {
        // Clamps the starting values, so 42 lb becomes 30 and -3 oz becomes 0; exactly 0.0 kg
        // becomes an empty string so the field starts blank.
        mutableState.value = WeightState.Content(
            maxPounds = 30,
            maxOunces = 15,
            initialPounds = initialPounds.coerceIn(0, 30),
            initialOunces = initialOunces.coerceIn(0, 15),
            initialKilograms = if (initialKilograms == 0.0) "" else initialKilograms.toString(),
            isInitialMetric = isMetric
        )
    }

    fun updateWeight(
        poundsInput: Int,
        ouncesInput: Int
    ) {
        mutableState.value = WeightState.Dismiss(
            childWeight = Weight.Imperial(
                poundsInput,
                ouncesInput
            )
        )
    }

    fun updateKilograms(
        kilogramsInput: String
    ) {
        // Unparseable text such as an empty field or "abc" yields 0.0 kilograms.
        mutableState.value = WeightState.Dismiss(
            childWeight = Weight.Metric(
                kilograms = kilogramsInput.toDoubleOrNull() ?: 0.0
            )
        )
    }

    sealed class WeightState {
        object Idle : WeightState()

        data class Content(
            val maxPounds: Int,
            val maxOunces: Int,
            val initialPounds: Int,
            val initialOunces: Int,
            val initialKilograms: String,
            val isInitialMetric: Boolean
        ) : WeightState()

        data class Dismiss(val childWeight: Weight) : WeightState()
    }
}
