package com.galbelia.owletcore.firebase.objects

import com.google.firebase.database.IgnoreExtraProperties

/** The criteria node of a banner; no field of it is read yet, so database fields are ignored. */
@IgnoreExtraProperties
class BannerCriteria
