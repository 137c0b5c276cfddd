/*
 * Shows a week-by-week newborn content card for a child monitoree. The card starts hidden, and
 * each bindMonitoree call decides again whether to show it. It shows the card only when the
 * predictive-sleep flag is on, the birth date is known and not after now, an Age can be computed,
 * and the week number falls in 1 to 18. When shown, the card names the child and the week, and a
 * tap opens that week's page on the dream-lab host for the configured environment.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Age
import app.databinding.NewbornContentCardBinding
import app.state2.CoreState
import app.network.nowSeconds
import app.util.openUrl
import web.dreamLabUri
import java.util.Calendar

class NewbornContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: NewbornContentCardBinding = NewbornContentCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both getters read the app store again on every access, so each bind sees the current flag
     * and configuration.
     */
    private val coreState: CoreState get() = GalbeLiaApp.store.state.core
    private val predictiveSleepIsEnabled: Boolean get() = GalbeLiaApp.store.state.sock.featureFlagState.predictiveSleep.value

    init {
        binding.container.visibility = View.GONE
    }

    fun bindMonitoree(monitoree: Reference.Monitoree.ChildMonitoree?) {
        if (!predictiveSleepIsEnabled || monitoree?.birthDate == null || monitoree.birthDate!! > nowSeconds()) {
            binding.container.visibility = View.GONE
            return
        }

        val today = Calendar.getInstance()
        val age: Age = Age.age(monitoree, today) ?: run {
            binding.container.visibility = View.GONE
            return
        }
        // Age weeks count completed weeks, so a child under one week old is week 1. A child with
        // 17 completed weeks is week 18, and one with 18 completed weeks becomes week 19 and is
        // hidden.
        val weekNumber = age.weeks + 1
        if (weekNumber !in 1..18) {
            binding.container.visibility = View.GONE
            return
        }
        binding.container.visibility = View.VISIBLE
        binding.babyIsAgeText.text = String.format(context.getString(R.string.baby_is_in_week_age), monitoree.firstName, weekNumber)

        val dreamLabHost = dreamLabUri(coreState.configuration.environment).host
        binding.cardContent.setOnClickListener {
            context?.apply {
                this.openUrl("https://$dreamLabHost/week-$weekNumber")
            }
        }
    }

    companion object
}
