/*
 * Turns a monitoree reference into a profile-creation request for the given account, sends it
 * through the profiles API and maps the returned profile back to a monitoree reference.
 * toCreateRequest picks the request's shape from the monitoree's kind before the call is made.
 */
package app.account

import app.api.ProfilesApi
import app.camera.debug.gramsToKilograms
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.api.ApiCreateProfileRequest
import com.galbelia.api.ApiProfile
import com.galbelia.owletcore.account.api.birthdateToLocalDate
import com.galbelia.owletcore.account.api.toApiGender
import com.galbelia.owletcore.account.api.toApiRace
import com.galbelia.owletcore.account.api.toApiRelationship
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.Reference
import java.time.LocalDate
import java.util.UUID

class CreateProfileAction(
    private val profileApi: ProfilesApi,
    private val accountId: String,
    private val newProfile: Reference.Monitoree
) : SuspendCall<Reference.Monitoree>() {

    /**
     * Generated once per action instance, so every request this instance builds carries the same
     * id; only the child request includes it.
     */
    private val requestId = UUID.randomUUID().toString()

    @Suppress("RemoveRedundantQualifierName")
    private fun toCreateRequest(newProfile: Reference.Monitoree): ApiCreateProfileRequest {
        return when {
            // Missing values get defaults instead of failing. A null birth date becomes today's
            // date and a null weight becomes 0.0. Races are collected into a set, so a race listed
            // twice is sent once.
            newProfile is Reference.Monitoree.ChildMonitoree -> {
                ApiCreateProfileRequest(
                    ApiProfile.Child(
                        birthdate = newProfile.birthDate?.birthdateToLocalDate()
                            ?: LocalDate.now(),
                        profileType = ApiProfile.ProfileType.CHILD,
                        givenName = newProfile.firstName,
                        gender = newProfile.gender.toApiGender(),
                        nicuStay = newProfile.nicuStay,
                        races = newProfile.races.map { it.toApiRace() }.toSet(),
                        relationship = newProfile.relationship.toApiRelationship(),
                        weight = newProfile.weight?.gramsToKilograms() ?: 0.0
                    ),
                    requestId = requestId
                )
            }
            // A mother profile is sent as an empty pregnancy profile, with none of the monitoree's
            // fields and no request id.
            newProfile is Reference.Monitoree.MomMonitoree -> {
                ApiCreateProfileRequest(
                    ApiProfile.Pregnancy()
                )
            }
            else -> {
                return ApiCreateProfileRequest(ApiProfile.UnknownProfile)
            }
        }
    }

    override suspend fun performCall(): ApiResult<Reference.Monitoree> {
        return ApiResult.mapResponse(
            profileApi.createProfile(accountId, toCreateRequest(newProfile)),
            successMapper = { it.toReference() }
        )
    }
}
