// Stand-in for the Ayla SDK's AylaWifiScanResults: the access points a device in setup can see.
package com.mitenia.aylasdk.setup;

public class AylaWifiScanResults {
    private final Result[] results;

    public static class Result {
        public String ssid;
        public String bssid;
        public String security;
        public int bars;
        public int signal;
    }

    AylaWifiScanResults(Result[] results) {
        this.results = results;
    }

    public Result[] getResults() {
        return results;
    }
}
