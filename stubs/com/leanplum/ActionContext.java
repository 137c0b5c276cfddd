// Stand-in for Leanplum's ActionContext: an action being run and its argument values (a run's message's values over the defaults).
package com.leanplum;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class ActionContext {
    private final String name;
    private final ActionArgs args;
    private final Map<String, ?> values;

    ActionContext(String name, ActionArgs args) {
        this(name, args, Collections.emptyMap());
    }

    ActionContext(String name, ActionArgs args, Map<String, ?> values) {
        this.name = name;
        this.args = args;
        this.values = values;
    }

    private Object value(String argName) {
        return values.containsKey(argName) ? values.get(argName) : args.value(argName);
    }

    public String actionName() {
        return name;
    }

    public String stringNamed(String argName) {
        Object value = value(argName);
        return value == null ? null : value.toString();
    }

    public Number numberNamed(String argName) {
        Object value = value(argName);
        if (value instanceof Number) return (Number) value;
        try {
            return value == null ? 0.0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public InputStream streamNamed(String argName) {
        Object value = value(argName);
        Context context = Leanplum.getContext();
        if (value == null) return null;
        try {
            // A message's file (downloaded with it), else an asset of the app.
            if (new File(value.toString()).isFile()) return new FileInputStream(value.toString());
            return context == null ? null : context.getAssets().open(value.toString());
        } catch (IOException e) {
            return null;
        }
    }

    /** Runs the action that the argument names. */
    public void runTrackedActionNamed(String argName) {
        // This stub only runs the named action, unlike Leanplum's runTrackedActionNamed, which
        // also tracks an event for it.
        String actionName = stringNamed(argName);
        if (actionName != null) Leanplum.runAction(actionName);
    }
}
