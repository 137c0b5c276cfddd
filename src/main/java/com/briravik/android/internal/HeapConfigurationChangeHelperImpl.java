/*
 * Tracks a configuration change with one flag that startConfigChange sets and finishConfigChange
 * clears, while activityIsChangingConfigurations asks the activity directly; every call logs its
 * name at debug level.
 */
package com.briravik.android.internal;

import android.app.Activity;
import android.util.Log;

public class HeapConfigurationChangeHelperImpl implements HeapConfigurationChangeHelper {
  private static final String TAG = "HeapConfigurationChangeHelperImpl";

  /**
   * Starts false; calls aren't counted, so two starts need only one finish to clear it.
   */
  private boolean inProgress = false;

  @Override public boolean activityIsChangingConfigurations(Activity activity) {
    Log.d(TAG, "activityIsChangingConfigurations");
    return activity.isChangingConfigurations();
  }

  @Override public boolean isConfigChangeInProgress() {
    Log.d(TAG, "isConfigChangeInProgress");
    return inProgress;
  }

  @Override public void startConfigChange() {
    Log.d(TAG, "startConfigChange");
    inProgress = true;
  }

  @Override public void finishConfigChange() {
    Log.d(TAG, "finishConfigChange");
    inProgress = false;
  }
}
