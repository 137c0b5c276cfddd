// Stand-in for ReLinker's loader (see ReLinker.java).
package com.getkeepsafe.relinker;

import android.content.Context;

public class ReLinkerInstance {
    public void loadLibrary(Context context, String library, String version) {
        ReLinker.loaded.add(version == null ? library : library + "." + version);
    }
}
