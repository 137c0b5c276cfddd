/*
 * Drives the form for creating a child profile. While the view is at least STARTED it collects the
 * view model's UiState and renders it into the form fields. Every field edit, picker choice or
 * weight picked in the bottom sheet goes back through viewModel.updateUserInput. Pressing Next
 * runs local validation first and calls viewModel.onNext only if it passes. onStart clears the
 * view model's write callbacks, and onStop saves the input before the fragment stops.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.getStringArray
import app.databinding.BabyProfileBinding
import app.setup2.ChildProfileViewModel
import app.setup2.ChildProfileViewModel.UiState
import app.camera.debug.Weight
import app.camera.debug.Weight.Imperial
import app.camera.debug.Weight.Metric
import app.util.ScrollViewHelper
import app.util.addOnActionTrigger
import app.util.addOnDateClick
import app.util.addOnGenderClick
import app.util.addOnNicuStayClick
import app.util.addOnRaceClick
import app.util.addOnRelationshipClick
import app.util.hasChildNamed
import app.util.setGenderText
import app.util.setNicuStayText
import app.util.setRelationshipText
import app.util.showInfoDialog
import app.network.exhaustive
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * The fragment is the ChildWeightSelectionListener, so the weight sheet shown in
 * childFragmentManager reports its result to onWeightSelected.
 */
class ChildProfileNewFragment : OwletFragment(R.layout.fragment_child_profile_new),
    ChildWeightBottomSheetFragment.ChildWeightSelectionListener {

    companion object {
        @JvmStatic
        fun newInstance(): ChildProfileNewFragment {
            return ChildProfileNewFragment()
        }
    }

    /**
     * The binding is built from the fragment's view with BabyProfileBinding::bind, so it can only
     * be used once that view exists.
     */
    private val binding by viewBindingFragment(BabyProfileBinding::bind)

    // Resolved through Kodein
    private val viewModel: ChildProfileViewModel by viewModel()

    /**
     * These lazy getString calls need an attached context; they are first read in bindContent,
     * which runs from collected state after the view is created.
     */
    private val poundsAbbreviated by lazy {
        getString(R.string.pounds_abbreviated)
    }

    private val ouncesAbbreviated by lazy {
        getString(R.string.ounces_abbreviated)
    }

    private val kilogramsAbbreviated by lazy {
        getString(R.string.kilograms_abbreviated)
    }

    /**
     * The Boolean result comes from viewModel.onDone, and the button handler below ignores it.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onDone()
    }

    private fun onSaveClicked(button: View) {
        if (validateInputs()) {
            viewModel.onNext()
        }
    }

    /**
     * Updates the caller's list in place, pushes that same list to the view model, then calls
     * itself to refresh the text and re-register the click handler. For example, with races [A],
     * checking B gives [A, B], and unchecking A then gives [B].
     */
    private fun bindRaces(races: ArrayList<Race>) {
        binding.raceView.setText(races.getStringArray(requireContext()).joinToString())
        binding.raceView.editText.addOnRaceClick(races) { race, isChecked ->
            if (isChecked && !races.contains(race)) {
                races.add(race)
            } else {
                races.remove(race)
            }
            viewModel.updateUserInput(races = races)
            bindRaces(races)
        }
    }

    private fun onBackClicked(button: View) {
        onBackPressed()
    }

    private fun showCreateError() {
        requireContext().showInfoDialog(R.string.create_child_profile, R.string.create_child_profile_error, R.string.ok)
    }

    /**
     * All three errors are cleared first, so messages from an earlier pass disappear. Every field
     * is checked rather than stopping at the first failure, so all problems show at once. If a
     * later check fails on the same field, its message replaces the earlier one.
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        binding.firstNameView.textLayout.setError(null)
        binding.birthDateView.textLayout.setError(null)
        binding.weightView.textLayout.setError(null)
        binding.firstNameView.editText.text.trim().toString().also {
            if (it.isEmpty()) {
                binding.firstNameView.textLayout.setError(getString(R.string.name_cant_be_empty))
                isValid = false
            }

            // The trimmed name is tested, so a name with only spaces counts as empty.
            if (it.hasChildNamed()) {
                binding.firstNameView.textLayout.setError(getString(R.string.name_cant_be_in_use))
                isValid = false
            }
        }

        // Birth date is required, while due date is never checked.
        binding.birthDateView.editText.text.apply {
            if (isEmpty()) {
                binding.birthDateView.textLayout.setError(getString(R.string.no_birthday_selected))
                isValid = false
            }
        }

        // Blank text means no weight was chosen, because bindContent writes an empty string when
        // childWeight is null.
        binding.weightView.editText.text.apply {
            if (isBlank()) {
                binding.weightView.textLayout.setError(getString(R.string.error_no_child_weight_entered))
                isValid = false
            }
        }
        return isValid
    }

    /**
     * exhaustive makes the when cover every UiState, and Idle and Saving change nothing on screen.
     */
    private fun renderState(uiState: UiState) {
        when (uiState) {
            is UiState.Content -> bindContent(uiState)
            UiState.Failed -> showCreateError()
            UiState.Idle -> {}
            UiState.Saving -> {}
            is UiState.Migrating -> showCantLinkError()
        }.exhaustive
    }

    private fun showCantLinkError() {
        requireContext().showInfoDialog(
            titleId = R.string.temp_cant_link_child_title,
            messageId = R.string.temp_cant_link_child_message,
            positiveStringId = R.string.ok,
        ) {
            // Pressing OK sends the user to the child screen.
            viewModel.openChildScreen()
        }
    }

    private fun bindContent(content: UiState.Content) = with(binding) {
        val userInput = content.userInput
        firstNameView.editText.setTextKeepState(userInput.firstName)
        birthDateView.editText.setTextKeepState(userInput.birthDateField)
        dueDateView.editText.setTextKeepState(userInput.dueDateField)
        genderView.editText.setGenderText(userInput.gender)
        relationshipView.editText.setRelationshipText(userInput.relationship)
        nicuStayView.editText.setNicuStayText(userInput.nicuStay)
        // The weight text depends on the unit. For example, Imperial with pounds 7 and ounces 8
        // becomes "7 $poundsAbbreviated 8 $ouncesAbbreviated", and Metric with 3.2 kilograms
        // becomes "3.2 $kilogramsAbbreviated".
        weightView.editText.setTextKeepState(when (val weight = userInput.childWeight) {
            is Metric -> {
                "${weight.kilograms} $kilogramsAbbreviated"
            }
            is Imperial -> {
                "${weight.pounds} $poundsAbbreviated ${weight.ounces} $ouncesAbbreviated"
            }
            null -> {
                ""
            }
        })
        // The call is qualified because the code runs inside with(binding); the fragment's
        // bindRaces rebuilds the race text and click handler.
        this@ChildProfileNewFragment.bindRaces(userInput.races)
        raceView.isVisible = content.showRaceView
    }

    override fun onWeightSelected(childWeight: Weight) {
        // The error is cleared at once because a weight now exists; the field text itself only
        // changes when the next Content state is rendered.
        binding.weightView.textLayout.setError(null)
        viewModel.updateUserInput(childWeight = childWeight)
    }

    override fun onStart() {
        super.onStart()
        viewModel.clearWriteCallbacks()
    }

    override fun onStop() {
        // Input is saved before super.onStop, while the view model still holds the latest edits.
        viewModel.saveInput()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Collection runs only while the view is STARTED or later, so renderState never
            // touches the binding of a stopped or destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    renderState(it)
                }
            }
        }

        with(binding) {
            // These fields take values from the click handlers set below rather than from typing,
            // so their cursors are hidden.
            birthDateView.editText.setCursorVisible(false)
            dueDateView.editText.setCursorVisible(false)
            weightView.editText.setCursorVisible(false)
            genderView.editText.setCursorVisible(false)
            relationshipView.editText.setCursorVisible(false)
            nicuStayView.editText.setCursorVisible(false)
            raceView.editText.setCursorVisible(false)
            upNavigation.setOnClickListener(::onBackClicked)

            ScrollViewHelper.configure(scrollView, requireContext())

            // Each name change goes to the view model right away, so saveInput in onStop keeps
            // partial typing.
            firstNameView.observeText {
                viewModel.updateUserInput(firstName = it)
            }

            birthDateView.editText.addOnDateClick { date ->
                viewModel.updateUserInput(birthDate = date)
            }

            dueDateView.editText.addOnDateClick() { date ->
                viewModel.updateUserInput(dueDate = date)
            }

            weightView.editText.addOnActionTrigger {
                // The sheet starts from the current weight and reports back through
                // onWeightSelected, which this fragment implements.
                val fragment =
                    ChildWeightBottomSheetFragment.newInstance(viewModel.currentWeight())
                fragment.show(
                    childFragmentManager, "ChildWeightBottomSheetFragment"
                )
            }

            genderView.editText.addOnGenderClick { gender ->
                viewModel.updateUserInput(gender = gender)
            }

            relationshipView.editText.addOnRelationshipClick { relationship ->
                viewModel.updateUserInput(relationship = relationship)
            }

            nicuStayView.editText.addOnNicuStayClick() { nicuStayed ->
                viewModel.updateUserInput(nicuStay = nicuStayed)
            }
            aboutChildSubtitle.setText(R.string.child_profile_tell_about_child_subtitle)

            // Next only validates and calls onNext; the outcome arrives later as a Failed or
            // Content state.
            nextButton.setOnClickListener(::onSaveClicked)
        }
    }
}
