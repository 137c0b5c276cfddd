/*
 * Shows a bottom sheet where a child's weight is picked either as pounds plus ounces on two number
 * pickers or as kilograms in a text field. newInstance stores the starting weight in the fragment
 * arguments, and onViewCreated reads it back and hands it to the view model. The view model's
 * state flow then drives renderState: Content sets up the unit and the inputs, and Dismiss reports
 * the weight to the parent fragment and closes the sheet. Pressing OK only forwards the visible
 * input, so the sheet closes only when a Dismiss state arrives.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galbelia.galbelia.R
import app.setup2.WeightInputViewModel as ChildWeightViewModel
import app.setup2.WeightInputViewModel.WeightState as UiState
import app.databinding.WeightBottomSheetBinding
import app.network.exhaustive
import kotlinx.coroutines.launch
import app.logging3.LogRouter
import app.camera.debug.Weight
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.android.x.viewmodel.viewModel
import app.util.hideKeyboard

@Suppress("UnusedPrivateMember")
class ChildWeightBottomSheetFragment : BottomSheetDialogFragment(), DIAware {

    override val di by closestDI()
    private val viewModel: ChildWeightViewModel by viewModel()

    interface ChildWeightSelectionListener {
        fun onWeightSelected(childWeight: Weight)
    }

    companion object Factory {

        /**
         * Only the chosen unit's keys are written, so for Imperial(7, 4) the bundle holds
         * lbs-key=7 and oz-key=4 and no kg-key. Later, the presence of kg-key alone marks the
         * weight as metric.
         */
        fun newInstance(childWeight: Weight): ChildWeightBottomSheetFragment {
            val fragment = ChildWeightBottomSheetFragment()
            val args = Bundle()
            when (childWeight) {
                is Weight.Imperial -> {
                    args.putInt("lbs-key", childWeight.pounds)
                    args.putInt("oz-key", childWeight.ounces)
                }
                is Weight.Metric -> args.putDouble("kg-key", childWeight.kilograms)
            }.exhaustive

            fragment.arguments = args
            return fragment
        }
    }

    private fun selectUnit(button: View) {
        // Returning early on an already selected button means repeated taps neither hide the
        // keyboard nor touch any visibility.
        if (button.isSelected) return
        button.isSelected = true

        binding.kilogramsInput.editText.hideKeyboard()

        toggleButtons.forEach {
            if (it != button) it.isSelected = false
        }

        // isInvisible keeps the hidden inputs' layout space, so the sheet keeps the same size when
        // the unit changes.
        binding.poundsNumberPicker.isInvisible = isKilogramsSelected()
        binding.ozNumberPicker.isInvisible = isKilogramsSelected()
        binding.kilogramsInput.isInvisible = isPoundsSelected()
    }

    private fun clearEditTextFilters(numberPicker: NumberPicker) {
        // clear input filters from textFields inside children of a numberPicker
        numberPicker.children.forEach { child ->
            if (child is EditText) {
                // An empty array removes every input filter on the picker's inner text field.
                child.filters = arrayOf()
            }
        }
    }

    private fun submitWeight() {
        if (isKilogramsSelected()) {
            // The kilograms text goes to the view model as it is, without being parsed here.
            viewModel.updateKilograms(binding.kilogramsInput.text)
        } else {
            viewModel.updateWeight(binding.poundsNumberPicker.value, binding.ozNumberPicker.value)
        }
    }

    private fun renderState(state: UiState) {
        when (state) {
            UiState.Idle -> {
                // do nothing
            }
            is UiState.Content -> {
                // Because selectUnit ignores a button that is already selected, a repeated Content
                // state leaves the current unit as it is.
                if (state.isInitialMetric) {
                    selectUnit(binding.kilogramsSwitch)
                } else {
                    selectUnit(binding.poundsSwitch)
                }

                binding.poundsNumberPicker.run {
                    clearEditTextFilters(this)
                    minValue = 0
                    // The range is set before value so that the starting value is applied within
                    // the new bounds.
                    maxValue = state.maxPounds
                    value = state.initialPounds
                    setFormatter { formatPounds(it) }
                }
                binding.ozNumberPicker.run {
                    clearEditTextFilters(this)
                    minValue = 0
                    maxValue = state.maxOunces
                    value = state.initialOunces
                    setFormatter { formatOunces(it) }
                }

                binding.kilogramsInput.setText(state.initialKilograms)
            }
            is UiState.Dismiss -> {
                // Only the parent fragment is asked for the callback. If it does not implement the
                // listener, an error is logged, and the sheet still closes.
                val listener = parentFragment as? ChildWeightSelectionListener
                if (listener == null) {
                    LogRouter.logError("ChildWeightBottomSheetFragment - missing callback", emptyMap())
                } else {
                    listener.onWeightSelected(state.childWeight)
                }

                dismiss()
            }
        }
    }

    private val poundsLabel: String by lazy {
        getString(R.string.pounds_abbreviated)
    }

    private val ouncesLabel: String by lazy {
        getString(R.string.ounces_abbreviated)
    }

    private var _binding: WeightBottomSheetBinding? = null
    /**
     * This throws when used outside the span from onCreateView to onDestroyView, because _binding
     * is null there.
     */
    private val binding
        get() = _binding!!

    private val toggleButtons: List<AppCompatButton> by lazy {
        listOf(binding.poundsSwitch, binding.kilogramsSwitch)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WeightBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection only runs while the view is at least STARTED and restarts each time it
            // returns to STARTED, so renderState only touches views that exist.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { renderState(it) }
            }
        }
        binding.okButton.setOnClickListener(::onSubmitClicked)
        binding.kilogramsSwitch.setOnClickListener(::onKilogramsClicked)
        binding.poundsSwitch.setOnClickListener(::onPoundsClicked)

        // Bundle getters return 0.0 or 0 for absent keys. An imperial weight therefore yields
        // initialKilos 0.0, and the containsKey flag below separates that from a real metric
        // weight.
        val initialKilos = arguments?.getDouble("kg-key") ?: 0.0
        val initialLbs = arguments?.getInt("lbs-key") ?: 0
        val initialOzs = arguments?.getInt("oz-key") ?: 0
        viewModel.initialize(initialLbs, initialOzs, initialKilos, arguments?.containsKey("kg-key") ?: false)
    }

    private fun formatPounds(value: Int): String {
        return "$value $poundsLabel"
    }

    private fun formatOunces(value: Int): String {
        return "$value $ouncesLabel"
    }

    /**
     * The selected flag on each switch button is the only record of which unit is active.
     */
    private fun isKilogramsSelected() = binding.kilogramsSwitch.isSelected
    private fun isPoundsSelected() = binding.poundsSwitch.isSelected

    /**
     * The clicked view is ignored, because submitWeight reads every input itself.
     */
    private fun onSubmitClicked(unusedView: View) = submitWeight()
    private fun onKilogramsClicked(button: View) = selectUnit(button)
    private fun onPoundsClicked(button: View) = selectUnit(button)
}
