/*
 * Shows a splash layout, then loads a full-screen interstitial ad and sends the user on to the
 * main mini-program screen once the ad is closed or fails to load. initData starts the ads SDK,
 * requests the ad with the unit id from resources and attaches a listener, and onAdLoaded shows
 * the ad at once. The advertShowing flag is shared between the listener callbacks and
 * openApplication: onAdOpened sets it, onAdClosed and onAdFailedToLoad clear it before calling
 * openApplication, which navigates only while it is false.
 */
package com.example.unimpdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.unimpdemo.activity.UniActivity;
import com.example.unimpdemo.constants.URLConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tino.daily_active.DailyActivieHelper;

public class GPBootActivity extends Activity {

    private InterstitialAd mInterstitialAd;
    /**
     * True only between onAdOpened and onAdClosed, so openApplication cannot leave the splash
     * while the ad covers the screen.
     */
    private boolean advertShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //********* 自定义 开屏广告页面  start
        setContentView(R.layout.activity_splash);
        //********* 自定义 开屏广告页面  end
        // 请求开屏广告数据
        initData();
    }

    protected void initData() {

        // 初始化广告SDK
        MobileAds.initialize(this);

        // 创建广告对象
        mInterstitialAd = new InterstitialAd(this);
        // 配置广告ID
        mInterstitialAd.setAdUnitId(getString(R.string.google_ad_splash));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // 如果广告异步返回成功，那么就展示广告（开屏），如果广告失败就直接打开应用
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Called when the user clicks on an ad.
                Log.d("============", "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // 全屏广告关闭
                Log.d("============", "onAdClosed");
                // Cleared first because openApplication does nothing while this flag is true.
                advertShowing = false;
                openApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // 广告拉取失败,直接打开应用
                Log.d("============", "onAdFailedToLoad");
                advertShowing = false;
                openApplication();
            }

            @Override
            public void onAdImpression() {
                Log.d("============", "onAdImpression");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("============", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                // 表明广告被展示了
                Log.d("============", "onAdOpened");
                advertShowing = true;
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("============", "onAdLoaded");
                // Shown from the load callback, so the ad appears as soon as it arrives rather
                // than at a fixed time.
                mInterstitialAd.show();
            }
        });
    }

    // 跳转到主页面
    public void openApplication() {
        // 只有在广告没有被显示的情况下才去打开APP
        if(!advertShowing) {
            //上传激活信息
            DailyActivieHelper.sendHardWareInfo(GPBootActivity.this, URLConfig.HARDWARE_ID);
            // 跳转
            Intent intent = new Intent(this, UniActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back in UniActivity
            // does not return here.
            finish();
        }
    }

}
