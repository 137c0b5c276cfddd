// Stand-in for Leanplum's internal Log: writes to logcat under the tag "Leanplum".
package com.leanplum.internal;

import android.text.TextUtils;

public class Log {
    private static final String TAG = "Leanplum";

    public static void e(Object... parts) {
        android.util.Log.e(TAG, TextUtils.join(" ", parts));
    }

    public static void i(Object... parts) {
        android.util.Log.i(TAG, TextUtils.join(" ", parts));
    }
}
