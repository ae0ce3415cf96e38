/*
 * Stand-in for the mini program runtime's DCUniMPSDK, a host program that no registry here serves
 * and that is not rebuilt. It keeps which mini program is running and delivers events to it by
 * logging them.
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

public class DCUniMPSDK {

    private static final String TAG = "DCUniMPSDK";
    private static DCUniMPSDK instance;

    private String runningAppId;

    public static synchronized DCUniMPSDK getInstance() {
        if (instance == null) {
            instance = new DCUniMPSDK();
        }
        return instance;
    }

    /**
     * This only records the id and logs it, while DCUniMPSDK's startApp opens the mini program on
     * screen.
     */
    public void startApp(Context context, String appId) {
        runningAppId = appId;
        Log.d(TAG, "mini program " + appId + " started");
    }

    public void sendUniMPEvent(String event, Object data) {
        if (runningAppId == null) {
            throw new IllegalStateException("no mini program is running");
        }
        Log.d(TAG, "mini program " + runningAppId + " got event " + event + ": " + data);
    }
}
