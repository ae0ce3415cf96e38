/*
 * Stand-in for the ads SDK's MobileAds, which no registry here serves. An ad service is not
 * rebuilt: initialize only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context) {
        Log.d("MobileAds", "initialize (stand-in, no ad service)");
    }
}
