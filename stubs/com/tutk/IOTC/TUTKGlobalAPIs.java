// Stand-in for the TUTK SDK's global settings (native library not available here): keeps the licence key and region.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    private static String licenseKey;
    private static TUTKRegion region = TUTKRegion.REGION_ALL;

    public static synchronized int TUTK_SDK_Set_License_Key(String key) {
        if (key == null || key.isEmpty()) return IOTCAPIs.IOTC_ER_UNLICENSE;
        licenseKey = key;
        return 0;
    }

    public static synchronized int TUTK_SDK_Set_Region(TUTKRegion newRegion) {
        region = newRegion;
        return 0;
    }
}
