/*
 * Maps each BackendStage to an IAM role ARN string, or to null when no stage is known. The
 * companion holds the single instance.
 */
package com.galbelia.galbelia

import app.state.BackendStage

internal class EnvironmentRoleArnMapper private constructor() : (BackendStage) -> String? {
    override fun invoke(it: BackendStage): String? {
        return when (it) {
            // Unknown and NotSet give null, so callers must handle the absence of a role.
            BackendStage.Unknown, BackendStage.NotSet -> {
                null
            }
            // The when is used as an expression with no else branch, so the compiler requires
            // every BackendStage case to be listed here.
            BackendStage.Dev -> "arn:aws:iam::DEV_ACCOUNT_ID:role/example-enduser-mobile-client"
            BackendStage.Staging -> "arn:aws:iam::STAGING_ACCOUNT_ID:role/example-enduser-mobile-client"
            BackendStage.Prod -> "arn:aws:iam::PROD_ACCOUNT_ID:role/example-enduser-mobile-client"
            BackendStage.Europe -> "arn:aws:iam::EUROPE_ACCOUNT_ID:role/example-enduser-mobile-client"
        }
    }

    companion object {
        val instance = EnvironmentRoleArnMapper()
    }
}
