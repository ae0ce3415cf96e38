/*
 * Plays a reward video through TTAdRewardVideoHelper and reports the outcome to the running uni
 * mini-program as an ADVideo event. The listener records completion in playComplete. When onSkip
 * fires it sends "success" if playback had completed and "fail" otherwise, then closes the
 * activity.
 */
package com.example.unimpdemo.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

public class ADActivity extends AppCompatActivity {

    private String TAG = getClass().getSimpleName();
    private TTAdRewardVideoHelper ttAdRewardVideoManager;
    private boolean playComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttAdRewardVideoManager = new TTAdRewardVideoHelper(this);
        Log.d(TAG, "initData() called");
        //启动激励视频广告
        ttAdRewardVideoManager.showWaterModel2Uni("观看视频解锁",ttAdVideoListener);
    }

    /**
     * Initialized as a field, so it already exists when onCreate passes it to the helper.
     */
    TTAdRewardVideoHelper.TTAdVideoListener ttAdVideoListener = new TTAdRewardVideoHelper.TTAdVideoListener() {

        @Override
        public void onSkip() {
            //通知小程序视频是否播放完成，然后关闭页面
            if(playComplete) {
                // Send failures are caught so that finish still runs and the activity closes
                // either way.
                try {
                    DCUniMPSDK.getInstance().sendUniMPEvent("ADVideo","success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    DCUniMPSDK.getInstance().sendUniMPEvent("ADVideo","fail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
        }

        @Override
        public void onPlayComplete() {
            playComplete = true;
            Log.d(TAG, "onPlayComplete() called");
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the helper reference once the activity is no longer visible.
        ttAdRewardVideoManager = null;
    }
}
