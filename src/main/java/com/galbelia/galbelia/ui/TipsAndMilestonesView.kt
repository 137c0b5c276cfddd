/*
 * Shows a tips-and-milestones card for the selected child, driven by the shared store. newState
 * compares the selected monitoree and tip state with cached copies and posts refreshContent when
 * either changes. refreshContent works out the child's age, or the time until birth, and
 * buildTipContent then picks the title, tip text and icon. formatAge and formatTip build the age
 * title from string resources, and '*'-delimited tokens in the tip text become gendered words or
 * the child's first name. The view receives state only while attached to a window.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.state3.AppState2
import app.state.TipState
import app.databinding.TipsAndMilestonesBinding
import app.state2.StateSubscriber
import app.util.PronounCase
import app.util.getGenderName
import app.util.getGenderPronoun
import app.util.getGenderTitle
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.owletcore.firebase.Reference.Monitoree.ChildMonitoree
import com.galbelia.owletcore.firebase.objects.Age
import com.galbelia.owletcore.firebase.objects.owletGender
import java.util.Calendar

class TipsAndMilestonesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr), StateSubscriber<AppState2> {
    private val binding = TipsAndMilestonesBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last tip state seen from the store; newState compares against it to decide whether to
     * redraw.
     */
    private var tipState : TipState? = null

    private enum class AgeUnit {
        DAY,
        WEEK,
        MONTH,
        YEAR;
    }

    /**
     * Selected monitoree if it is a ChildMonitoree, else null; null makes refreshContent show
     * generic text.
     */
    private var child: ChildMonitoree? = null

    /**
     * The store subscription lasts only while the view is attached, so a detached view gets no
     * updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onDetachedFromWindow() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    /**
     * Picks the largest unit with a nonzero count and passes the remainder in the next smaller
     * unit. Examples: more than one year gives years plus months (27 months gives a remainder of
     * 3); otherwise months plus weeks, weeks plus days, or days alone.
     */
    private fun formatAge(age: Age, isDueDate: Boolean): String {
        val months = age.months % 12
        val weeksRemaining = age.weeksOldMinusMonths
        val daysRemaining = age.days % 7
        // A negative age counts as a due date still ahead only when the caller marked it as a due
        // date, and it is then flipped positive for display.
        val pastDueDate = isDueDate && age.days < 0
        val usedAge = if (pastDueDate) age.reverse() else age
        return when {
            usedAge.years > 1 -> {
                formatTip(AgeUnit.YEAR, months, AgeUnit.MONTH, usedAge, isDueDate, pastDueDate)
            }
            usedAge.months > 0 -> {
                formatTip(AgeUnit.MONTH, weeksRemaining, AgeUnit.WEEK, usedAge, isDueDate, pastDueDate)
            }
            usedAge.weeks > 0 -> {
                formatTip(AgeUnit.WEEK, daysRemaining, AgeUnit.DAY, usedAge, isDueDate, pastDueDate)
            }
            else -> {
                formatTip(AgeUnit.DAY, 0, AgeUnit.DAY, usedAge, isDueDate, pastDueDate)
            }
        }
    }

    /**
     * Chooses the singular label only when the count is exactly 1, so a count of 0 reads as
     * plural.
     */
    private fun getUnitLabel(type: AgeUnit, subTime: Int): String {
        val res = when (type) {
            AgeUnit.DAY -> if (subTime == 1) R.string.day else R.string.days
            AgeUnit.WEEK -> if (subTime == 1) R.string.week else R.string.weeks
            AgeUnit.MONTH -> if (subTime == 1) R.string.month else R.string.months
            AgeUnit.YEAR -> if(subTime == 1) R.string.year else R.string.years
        }
        return resources.getString(res)
    }

    /**
     * The amount and the plural choice both come from the same field of age, so the number and its
     * label always agree.
     */
    private fun getAgeValue(type: AgeUnit, age: Age): AgeLabel {
        var amt = 0
        val res = when (type) {
            AgeUnit.DAY -> {
                amt = age.days
                if (age.days == 1) R.string.day else R.string.days
            }
            AgeUnit.WEEK -> {
                amt = age.weeks
                if (age.weeks == 1) R.string.week else R.string.weeks
            }
            AgeUnit.MONTH -> {
                amt = age.months
                if (age.months == 1) R.string.month else R.string.months
            }
            AgeUnit.YEAR -> {
                amt = age.years
                if(age.years == 1) R.string.year else R.string.years
            }
            else -> 0
        }
        val timeString = resources.getString(res)
        return AgeLabel(amt, timeString)
    }

    private fun formatTip(
        type: AgeUnit,
        subTime: Int,
        subType: AgeUnit,
        age: Age,
        isDueDate: Boolean,
        pastDueDate: Boolean
    ): String {
        val ageLabel = getAgeValue(type, age)
        val subTimeString = getUnitLabel(subType, subTime)
        // A remainder of 0 falls back to the one-unit format, so "3 months" is never shown as "3
        // months 0 weeks".
        var formatId = if(subTime > 0)
            R.string.tip_two_dates_pre_birth_format
        else
            R.string.tip_one_date_pre_birth_format
        val formatPastId = if(subTime > 0)
            R.string.tip_two_dates_past_due_format
        else
            R.string.tip_one_date_past_due_format
        val formatNormalId = if(subTime > 0)
            R.string.tip_two_dates_format
        else
            R.string.tip_one_date_format
        // Format choice: not a due date uses the normal format, a due date already past uses the
        // past-due format, and any other due date keeps the pre-birth format. For example, 3
        // months 2 weeks with no due date gives tip_two_dates_format with (name, 3, "months", 2,
        // "weeks").
        if(!isDueDate)
            formatId = formatNormalId
        else
        if(pastDueDate)
            formatId = formatPastId
        return resources.getString(
            formatId,
            child?.firstName,
            ageLabel.amount,
            ageLabel.timeString,
            subTime,
            subTimeString
        )
    }

    /**
     * The branch order matters. Due-date ages always show the fetus icon with no tip text, and
     * age.months above 18 shows no tip text. Only then is a missing loaded tip reported as an
     * error with an empty title.
     */
    private fun buildTipContent(age: Age, isDueDate: Boolean): TipInfo {
        val ageText = formatAge(age, isDueDate)
        return when {
            isDueDate -> {
                TipInfo(ageText, "", R.drawable.fetus)
            }

            age.months > 18 -> {
                TipInfo(ageText, "", R.drawable.learning_blocks)
            }

            tipState !is TipState.Loaded -> {
                TipInfo("", resources.getString(R.string.firebase_tip_error), R.drawable.learning_blocks)
            }

            else -> {
                val tip = tipState as TipState.Loaded
                // Tokens are replaced only when a child is selected; otherwise the raw fact text
                // is shown.
                val tipText = child?.let { replaceTipTokens(it, tip.tip.fact) } ?: tip.tip.fact
                val res = tip.tip.getTipIcon(child)
                TipInfo(ageText, tipText, res)
            }
        }
    }

    // Tips mark pronoun and name placeholders with '*'
    private fun replaceTipTokens(child: ChildMonitoree, tip: String): String {
        val gender = child.owletGender
        // Splitting on '*' isolates each token. For example, "*bn* is growing" splits into "",
        // "bn" and " is growing" and rejoins as the first name followed by " is growing". Pieces
        // that are not tags are kept as written, and the asterisks are dropped.
        val splits = tip.split("*")
        val replaced = mutableListOf<String>()
        splits.forEach {
            when (it) {
                PronounCase.Objective.tag -> {
                    replaced.add(gender.getGenderTitle(context))
                }
                PronounCase.Posessive.tag -> {
                    replaced.add(gender.getGenderName(context))
                }
                PronounCase.Regular.tag -> {
                    replaced.add(gender.getGenderPronoun(context))
                }
                PronounCase.UppercasedObjective.tag -> {
                    replaced.add(gender.getGenderTitle(context, true))
                }
                PronounCase.UppercasedPosessive.tag -> {
                    replaced.add(gender.getGenderName(context, true))
                }
                PronounCase.UppercasedRegular.tag -> {
                    replaced.add(gender.getGenderPronoun(context, true))
                }
                "bn" -> {
                    replaced.add(child.firstName)
                }
                else -> {
                    replaced.add(it)
                }
            }
        }
        return replaced.joinToString("")
    }

    private fun refreshContent() {
        // Local copy so the null check smart-casts for the rest of the method.
        val child = child
        if (child == null) {
            binding.tipTitle.text = resources.getString(R.string.tips_and_milestones)
            binding.tipDescription.text = resources.getString(R.string.tips_and_milestones_details)
            binding.tipCategoryImage.setImageResource(R.drawable.learning_blocks)
        } else {
            var age = Age.age(child, Calendar.getInstance())
            var isDueDate = false
            // With no age, or a negative one, the child is treated as not yet born. A negative age
            // is flipped, and a missing age is replaced by the time until birth.
            if (age == null || age.days < 0) {
                age = age?.reverse() ?: Age.timeToBirth(child, Calendar.getInstance())
                isDueDate = true
            }
            // Both age sources can be null, which leaves the card showing only the error text.
            if (age == null) {
                binding.tipTitle.text = ""
                binding.tipDescription.text = resources.getString(R.string.firebase_tip_error)
                binding.tipCategoryImage.setImageResource(R.drawable.learning_blocks)
            } else {
                val tipContent = buildTipContent(age, isDueDate)
                binding.tipTitle.text = tipContent.title
                binding.tipDescription.text = tipContent.tip
                binding.tipCategoryImage.setImageResource(tipContent.icon)
                getPredictiveSleep()
                // The newborn card is hidden but still bound to the current child.
                binding.newbornContentCard.visibility = GONE
                binding.newbornContentCard.bindMonitoree(child)
            }
        }
    }

    override fun newState(state: AppState2) {
        // Computed before child is reassigned, so it reflects the previous selection.
        val childChanged = (state.app.navigationState.selectedMonitoree as? ChildMonitoree) != child
        if (state.app.navigationState.selectedMonitoree != child || state.core.firebaseDatabase.tipState != tipState) {
            child = state.app.navigationState.selectedMonitoree as? ChildMonitoree
        }
        // A change of child or of tip state redraws.
        if (childChanged || tipState != state.core.firebaseDatabase.tipState) {
            tipState = state.core.firebaseDatabase.tipState
            // Posting defers the redraw to the view's message queue instead of running it inside
            // the store callback.
            post { refreshContent() }
        }
    }

    /**
     * After each measure, the width is forced back to MATCH_PARENT whatever the parent assigned.
     * layoutParams must already be set, which holds once the view has a parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)


        val params = layoutParams

        params.width = LayoutParams.MATCH_PARENT;
        layoutParams = params;
    }

    /**
     * Reads the predictive sleep flag from the store's current feature flag state at call time.
     */
    private fun getPredictiveSleep() : Boolean {
        return GalbeLiaApp.store.state.sock.featureFlagState.predictiveSleep.value
    }
}
