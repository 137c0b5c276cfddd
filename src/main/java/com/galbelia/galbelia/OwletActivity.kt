package com.galbelia.galbelia

import androidx.lifecycle.lifecycleScope
import app.glide.BaseActivity

/** The app's activities, under the name the notification code uses. */
typealias OwletActivity = BaseActivity

fun OwletActivity.f() = lifecycleScope
