// Stand-in for Leanplum's ActionArgs: the named arguments of an action with their default values.
package com.leanplum;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionArgs {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public <T> ActionArgs with(String name, T defaultValue) {
        values.put(name, defaultValue);
        return this;
    }

    public ActionArgs withColor(String name, int defaultColor) {
        values.put(name, defaultColor);
        return this;
    }

    /** The default is an asset path, read from the app's assets. */
    public ActionArgs withAsset(String name, String defaultFilename) {
        values.put(name, defaultFilename);
        return this;
    }

    /** The default names another defined action. */
    public ActionArgs withAction(String name, String defaultActionName) {
        values.put(name, defaultActionName);
        return this;
    }

    Object value(String name) {
        return values.get(name);
    }
}
