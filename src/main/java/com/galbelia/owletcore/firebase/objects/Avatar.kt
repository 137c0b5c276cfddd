package com.galbelia.owletcore.firebase.objects

import kotlin.jvm.JvmOverloads

// Avatar object
data class Avatar @JvmOverloads constructor(
	var id: String = "",
	var timestamp: Double = 0.0,
	var filename: String = ""
)
