// Stand-in for the Leanplum SDK's entry point: no cloud; keeps the context, the defined actions and an inbox that nothing fills.
package com.leanplum;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.leanplum.callbacks.ActionCallback;
import java.util.HashMap;
import java.util.Map;

public class Leanplum {
    public static final int ACTION_KIND_MESSAGE = 1;
    public static final int ACTION_KIND_ACTION = 2;

    private static Context context;
    private static final LeanplumInbox INBOX = new LeanplumInbox();
    private static final Map<String, ActionDefinition> ACTIONS = new HashMap<>();

    static final class ActionDefinition {
        final int kind;
        final ActionArgs args;
        final ActionCallback callback;

        ActionDefinition(int kind, ActionArgs args, ActionCallback callback) {
            this.kind = kind;
            this.args = args;
            this.callback = callback;
        }
    }

    public static void setApplicationContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    public static LeanplumInbox getInbox() {
        return INBOX;
    }

    public static synchronized void defineAction(String name, int kind, ActionArgs args, ActionCallback callback) {
        ACTIONS.put(name, new ActionDefinition(kind, args, callback));
    }

    /** No server to ask: the content stays as it is. */
    public static void forceContentUpdate() {
    }

    /**
     * The run's part: shows a message as a campaign does, on the main thread: the template named [templateName] with
     * these argument values over its defaults (a file argument's value is the path of the file, as the SDK keeps a
     * message's downloaded files); false when no template has that name.
     */
    public static boolean showMessage(String templateName, Map<String, ?> values) {
        ActionDefinition definition;
        synchronized (Leanplum.class) {
            definition = ACTIONS.get(templateName);
        }
        if (definition == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> definition.callback.onResponse(new ActionContext(templateName, definition.args, values)));
        return true;
    }

    /** Runs a defined action with its default arguments; false when none has that name. */
    static boolean runAction(String name) {
        ActionDefinition definition;
        synchronized (Leanplum.class) {
            definition = ACTIONS.get(name);
        }
        return definition != null && definition.callback.onResponse(new ActionContext(name, definition.args));
    }
}
