/*
 * Looks up a tip's category by name after upper-casing it, so the stored case does not matter.
 */
package com.galbelia.owletcore.firebase.objects

import com.galbelia.owletcore.firebase.Reference

val Reference.Tip.owletCategory: TipCategory
    get() = TipCategory.valueOf(category.uppercase())
