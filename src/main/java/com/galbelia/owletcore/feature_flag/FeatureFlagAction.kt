/*
 * Actions for feature flags: subscribing to a flag list, updating values keyed by string,
 * refreshing and cleaning up.
 */
package com.galbelia.owletcore.feature_flag

import app.state2.Action
import app.featureflag.FeatureFlag

sealed class FeatureFlagAction: Action() {

    data class Subscribe(val flags: List<FeatureFlag<*>>): FeatureFlagAction()
    data class Update(val values: Map<String, String>): FeatureFlagAction()
    object Refresh: FeatureFlagAction()
    object Cleanup: FeatureFlagAction()

}
