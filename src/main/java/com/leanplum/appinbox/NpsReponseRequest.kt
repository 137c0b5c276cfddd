/*
 * Holds an NPS feedback submission whose properties Gson serializes under the JSON keys given in
 * SerializedName. The app version and submission time are captured when the object is constructed.
 */
package com.leanplum.appinbox

import com.google.gson.annotations.SerializedName
import com.galbelia.owletcore.AppInfo
import com.galbelia.owletcore.util.TimeFormatter

import java.util.Calendar

class NpsReponseRequest(feedback: String, rating: Int){
    @SerializedName("notes") val notes: String = feedback
    @SerializedName("rating") val rating: Int = rating
    @SerializedName("appVersion") val app_version: String = AppInfo.versionName()
    @SerializedName("clientDeviceType") val client_device_type: String = "CLIENT_DEVICE_TYPE_ANDROID"
    /**
     * The time is taken from the current Calendar when the object is created, not when it is sent.
     */
    @SerializedName("submissionTime") val submissionTime: String = TimeFormatter.formatTime(Calendar.getInstance())
}
