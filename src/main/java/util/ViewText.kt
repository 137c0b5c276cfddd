package util

import android.content.Context
import com.galbelia.galbelia.R

/** Words the views read from resources: a switch state ("On", "Off") and the country picker's title. */
fun getOn(context: Context): String = context.getString(R.string.on)

fun getOff(context: Context): String = context.getString(R.string.off)

fun getCountry(context: Context): String = context.getString(R.string.country)
