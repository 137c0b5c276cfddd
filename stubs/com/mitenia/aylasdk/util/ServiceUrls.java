// Stand-in for the Ayla SDK's ServiceUrls: the base URL of each Ayla cloud service, as overridden by the app.
package com.mitenia.aylasdk.util;

import java.util.EnumMap;
import java.util.Map;

public class ServiceUrls {
    public enum CloudService { User, Log, Metrics, Device, Datastream, mdssSubscription, Rules }

    private static final Map<CloudService, String> OVERRIDES = new EnumMap<>(CloudService.class);

    public static synchronized void setServiceURLOverride(CloudService service, String url) {
        OVERRIDES.put(service, url);
    }

    public static synchronized String getBaseServiceURL(CloudService service) {
        String url = OVERRIDES.get(service);
        return url == null ? "" : url;
    }
}
