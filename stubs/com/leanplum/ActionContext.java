// Stand-in for Leanplum's ActionContext: an action being run and its argument values (the defaults, as no cloud overrides them).
package com.leanplum;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public class ActionContext {
    private final String name;
    private final ActionArgs args;

    ActionContext(String name, ActionArgs args) {
        this.name = name;
        this.args = args;
    }

    public String actionName() {
        return name;
    }

    public String stringNamed(String argName) {
        Object value = args.value(argName);
        return value == null ? null : value.toString();
    }

    public Number numberNamed(String argName) {
        Object value = args.value(argName);
        if (value instanceof Number) return (Number) value;
        try {
            return value == null ? 0.0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public InputStream streamNamed(String argName) {
        Object value = args.value(argName);
        Context context = Leanplum.getContext();
        if (value == null || context == null) return null;
        try {
            return context.getAssets().open(value.toString());
        } catch (IOException e) {
            return null;
        }
    }

    /** Runs the action that the argument names. */
    public void runTrackedActionNamed(String argName) {
        String actionName = stringNamed(argName);
        if (actionName != null) Leanplum.runAction(actionName);
    }
}
