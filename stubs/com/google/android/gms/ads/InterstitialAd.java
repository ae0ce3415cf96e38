/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves. No ad service is
 * reached: every load serves a plain ad, shown in a full-screen dialog that closes itself after a
 * few seconds. Callbacks come later on the main thread, never inside the call.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

    private static final long DISPLAY_MILLIS = 3000;
    private static Integer nextLoadError;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Makes the next loadAd fail with this error code. Only a test's own call sets it. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads even with no ad unit id set, unlike the ads SDK, whose loadAd throws
     * IllegalStateException before setAdUnitId is called.
     */
    public void loadAd(AdRequest request) {
        final Integer error = nextLoadError;
        nextLoadError = null;
        handler.post(() -> {
            if (error == null) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    /**
     * Shows whether or not a load has succeeded, unlike the ads SDK, which shows only a loaded ad.
     */
    public void show() {
        TextView ad = new TextView(context);
        ad.setText("Ad\n" + adUnitId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setCancelable(false);
        dialog.show();
        Log.d("InterstitialAd", "showing plain ad for " + adUnitId);
        handler.post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
        });
        handler.postDelayed(() -> {
            // The ad ends with the page that showed it: a page that is gone, as on rotation, opens
            // nothing, and its new page shows an ad of its own.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            dialog.dismiss();
            listener.onAdClosed();
        }, DISPLAY_MILLIS);
    }
}
