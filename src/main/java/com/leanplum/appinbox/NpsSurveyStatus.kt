/*
 * Names the states an NPS survey submission can be in.
 */
package com.leanplum.appinbox

enum class NpsSurveyStatus {
    Idle,
    Sending,
    Success,
    Failed,
}
