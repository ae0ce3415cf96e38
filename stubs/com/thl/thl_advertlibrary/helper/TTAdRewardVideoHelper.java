/*
 * Stand-in for the maker's reward-video ad library, which no registry here serves. No ad service
 * is reached: the video is a plain dialog, titled with the given title, that plays for a few
 * seconds and that Back can cancel.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdRewardVideoHelper {

    private static final long VIDEO_MILLIS = 5000;

    private final Activity activity;

    public TTAdRewardVideoHelper(Activity activity) {
        this.activity = activity;
    }

    public void showWaterModel2Uni(String title, final TTAdVideoListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final AlertDialog video = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("Video playing")
                .create();
        final Runnable end = () -> {
            // A page that is gone, as on rotation, gets no result: its new page plays its own video.
            if (activity.isDestroyed()) {
                return;
            }
            listener.onPlayComplete();
            video.dismiss();
        };
        // Closed at the end or cancelled early: either way the listener hears onSkip once.
        video.setOnDismissListener(dialog -> {
            handler.removeCallbacks(end);
            listener.onSkip();
        });
        video.show();
        Log.d("TTAdRewardVideoHelper", "playing reward video: " + title);
        handler.postDelayed(end, VIDEO_MILLIS);
    }

    public interface TTAdVideoListener {

        void onSkip();

        void onPlayComplete();
    }
}
