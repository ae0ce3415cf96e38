/*
 * Replacement for the maker's daily-active library, which no registry here serves. It reads this
 * device's hardware information and sends it, with the app's id, in one HTTP POST to the
 * daily-active server, off the main thread. The server's address is the system property
 * daily_active.url, which defaults to this machine (see DailyActiveServer).
 */
package com.tino.daily_active;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DailyActivieHelper {

    private static final String TAG = "DailyActivieHelper";

    public static void sendHardWareInfo(Context context, String hardwareId) {
        final String report = new Uri.Builder()
                .appendQueryParameter("hardware_id", hardwareId)
                .appendQueryParameter("manufacturer", Build.MANUFACTURER)
                .appendQueryParameter("brand", Build.BRAND)
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("android_version", Build.VERSION.RELEASE)
                .appendQueryParameter("android_id", Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .appendQueryParameter("package", context.getPackageName())
                .build().getEncodedQuery();
        final String address = System.getProperty("daily_active.url",
                "http://localhost:8720/daily_active");
        new Thread(() -> post(address, report), "daily-active").start();
    }

    private static void post(String address, String report) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report.getBytes(StandardCharsets.UTF_8));
            }
            Log.d(TAG, "activation report sent to " + address + ": HTTP "
                    + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.w(TAG, "activation report to " + address + " failed", e);
        }
    }
}
