/*
 * Chooses a drawable resource for a tip from its category, and picks a gendered avatar at random
 * for the HEAD category.
 */
package com.galbelia.galbelia.ui

import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.owletCategory
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.TipCategory

/**
 * Determine which icon should be displayed based on a tip's category.
 *
 * @param monitoree the child the tip is shown for
 * @return the drawable resource
 */
fun Reference.Tip.getTipIcon(monitoree: Reference.Monitoree.ChildMonitoree?): Int {
    // The when is the return value and has no else branch, so the compiler requires it to cover
    // every TipCategory; HEARING and MUSIC share one icon, as do SAD and MAD.
    return when (owletCategory) {
        TipCategory.DOCTOR -> R.drawable.medical_steth
        TipCategory.BOTTLE -> R.drawable.feeding_bottle
        TipCategory.DIAPER -> R.drawable.pooping_diaper
        TipCategory.SLEEP -> R.drawable.sleeping_mobile
        TipCategory.OWLET -> R.drawable.owlet
        TipCategory.BIRTHDAY -> R.drawable.birthday_balloons
        TipCategory.HAND -> R.drawable.growing_hand
        TipCategory.SIGHT -> R.drawable.growing_sight
        // Only a monitoree whose owletGender equals a new Gender.Female() gets the female avatars;
        // a null monitoree or any other gender gets the male set.
        TipCategory.HEAD -> if (monitoree?.owletGender == Gender.Female()) {
            // random() picks one of the three avatars on every call, so the same tip can show a
            // different icon each time it is resolved.
            intArrayOf(
                R.drawable.child_profile_avatar_female_dark,
                R.drawable.child_profile_avatar_female_light,
                R.drawable.child_profile_avatar_female_medium
            )
        } else {
            intArrayOf(
                R.drawable.child_profile_avatar_male_dark,
                R.drawable.child_profile_avatar_male_light,
                R.drawable.child_profile_avatar_male_medium
            )
        }.random()
        TipCategory.MIND -> R.drawable.growing_mind
        TipCategory.HEARING, TipCategory.MUSIC -> R.drawable.growing_hearing
        TipCategory.HAPPY -> R.drawable.growing_happy
        TipCategory.FOOT -> R.drawable.growing_foot
        TipCategory.VOICE -> R.drawable.growing_voice
        TipCategory.SPOON -> R.drawable.growing_spoon
        TipCategory.SAD, TipCategory.MAD -> R.drawable.growing_sad
        TipCategory.LEARNINGBLOCKS -> R.drawable.learning_blocks
        TipCategory.TEETH -> R.drawable.growing_teef
    }
}
