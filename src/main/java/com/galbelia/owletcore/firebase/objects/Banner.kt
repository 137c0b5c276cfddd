/*
 * Banner record mapped from Firebase Realtime Database; defaults on every field give a no-argument
 * constructor, and unknown stored keys are ignored.
 */
package com.galbelia.owletcore.firebase.objects

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class Banner(var id: String = "",
                  var dismissed: Boolean = false,
                  val message: String = "",
                  val dismissable: Boolean = true,
                  var androidVersions: HashMap<String, Boolean> = hashMapOf(),
                  var criteria: BannerCriteria = BannerCriteria()
)
