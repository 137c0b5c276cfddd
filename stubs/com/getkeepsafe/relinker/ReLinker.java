// Stand-in for ReLinker (native library loading from the APK, which a JVM host can't do): the only
// native libraries asked for are the camera SDK's, whose stand-in (com.tutk.IOTC) needs none, so a
// load records the library's name and returns.
package com.getkeepsafe.relinker;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ReLinker {
    static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ReLinker() {
    }

    public static ReLinkerInstance recursively() {
        return new ReLinkerInstance();
    }
}
