package util

import android.content.Context
import com.galbelia.galbelia.R

/** The label of a button that ends a step ("Done"). */
fun Context.getDone(): String = getString(R.string.done)
