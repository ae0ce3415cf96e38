/*
 * Activity that, once created, starts the mini program whose id is the uni_mp_id string resource
 * through the runtime's shared instance, and sets no layout of its own.
 */
package com.example.unimpdemo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.unimpdemo.R;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * Main page: starts the app's mini program.
 */
public class UniActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动小程序
        DCUniMPSDK.getInstance().startApp(this, getString(R.string.uni_mp_id));
    }
}
