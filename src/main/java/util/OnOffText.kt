package util

import android.content.Context
import com.galbelia.galbelia.R

/** The words a switch state reads as ("On", "Off"). */
fun getOn(context: Context): String = context.getString(R.string.on)

fun getOff(context: Context): String = context.getString(R.string.off)
