// Stand-in for Leanplum's internal Util: logs exceptions the SDK swallows.
package com.leanplum.internal;

public class Util {
    public static void handleException(Throwable t) {
        android.util.Log.e("Leanplum", "Internal error", t);
    }
}
