// Stand-in for Embrace's click hook, called at the start of an instrumented onClick: no telemetry, so it notes nothing.
package io.embrace.android.embracesdk;

import android.view.View;

public final class ViewSwazzledHooks {
    public static final class OnClickListener {
        public static void _preOnClick(View.OnClickListener listener, View view) {
        }
    }
}
