/*
 * Builds a create-profile request from a monitoree, sends it through ProfilesApi and maps a
 * successful response's ApiProfile back to a Reference.Monitoree. A child becomes a Child profile
 * with its first name and due date as birthdate. A mom becomes a Pregnancy profile, and any other
 * kind becomes an UnknownProfile.
 */
package app.account

import app.api.ProfilesApi
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.api.ApiCreateProfileRequest
import com.galbelia.api.ApiProfile
import com.galbelia.owletcore.account.api.birthdateToLocalDate
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference
import java.util.UUID

class CreateProfileCall(
    private val api: ProfilesApi,
    private val accountId: String,
    private val newProfile: Reference.Monitoree
) : SuspendCall<Reference.Monitoree>() {

    /**
     * Generated once per instance, so every child request built by the same call object carries
     * the same request id; the other request kinds are built without it.
     */
    private val requestId = UUID.randomUUID().toString()

    private fun buildRequest(newProfile: Reference.Monitoree): ApiCreateProfileRequest {
        return when (newProfile) {
            is Reference.Monitoree.ChildMonitoree -> {
                ApiCreateProfileRequest(
                    profile = ApiProfile.Child(
                        profileType = ApiProfile.ProfileType.CHILD,
                        givenName = newProfile.firstName,
                        birthdate = newProfile.dueDate?.birthdateToLocalDate(),
                    ),
                    requestId = requestId
                )
            }

            is Reference.Monitoree.MomMonitoree -> {
                ApiCreateProfileRequest(
                    profile = ApiProfile.Pregnancy()
                )
            }

            else -> {
                ApiCreateProfileRequest(
                    profile = ApiProfile.UnknownProfile
                )
            }
        }
    }

    override suspend fun performCall(): ApiResult<Reference.Monitoree> {
        val apiRequest = buildRequest(newProfile)
        val response = api.createProfile(accountId, apiRequest)

        // ToMonitoreeMapper is given as the success mapper, turning the returned ApiProfile into a
        // Reference.Monitoree via toReference.
        return ApiResult.mapResponse(response, successMapper = ToMonitoreeMapper)
    }

    /**
     * Declared after performCall but, as a property, initialized when the object is constructed,
     * so it is set before any call runs.
     */
    private val ToMonitoreeMapper = { it: ApiProfile ->
        it.toReference()
    }
}
