// Stand-in for Leanplum's LeanplumManifestHelper: checks that a receiver or service is declared in the app's manifest.
package com.leanplum.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import com.leanplum.Leanplum;
import java.util.List;

public class LeanplumManifestHelper {
    public enum ApplicationComponent {
        RECEIVER, SERVICE
    }

    /**
     * True when the component is declared (with the given permission, if any) and handles each of
     * the given intent actions.
     */
    public static boolean checkComponent(ApplicationComponent type, String name, boolean exported,
                                         String permission, List<String> actions, String packageName) {
        Context context = Leanplum.getContext();
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent().setClassName(packageName, name);
        ResolveInfo info = type == ApplicationComponent.RECEIVER
                ? first(pm.queryBroadcastReceivers(intent, 0)) : pm.resolveService(intent, 0);
        if (info == null) return false;
        String declaredPermission = info.activityInfo != null ? info.activityInfo.permission : info.serviceInfo.permission;
        if (permission != null && !permission.equals(declaredPermission)) return false;
        for (String action : actions) {
            Intent actionIntent = new Intent(action).setPackage(packageName);
            List<ResolveInfo> handlers = type == ApplicationComponent.RECEIVER
                    ? pm.queryBroadcastReceivers(actionIntent, 0) : pm.queryIntentServices(actionIntent, 0);
            boolean found = false;
            for (ResolveInfo handler : handlers) {
                String handlerName = handler.activityInfo != null ? handler.activityInfo.name : handler.serviceInfo.name;
                if (name.equals(handlerName)) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    private static ResolveInfo first(List<ResolveInfo> infos) {
        return infos == null || infos.isEmpty() ? null : infos.get(0);
    }
}
