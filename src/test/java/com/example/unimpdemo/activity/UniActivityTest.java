/*
 * Follows the path from the splash to the mini program in one test. It builds GPBootActivity from
 * the launch intent and runs the looper to the end so the ad closes, then builds UniActivity from
 * the intent the splash started. Last, it checks that the runtime stub logged the start of the id
 * held in R.string.uni_mp_id.
 */
package com.example.unimpdemo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.unimpdemo.GPBootActivity;
import com.example.unimpdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UniActivityTest {

    @Test
    public void startsTheMiniProgramAfterTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GPBootActivity splash = Robolectric.buildActivity(GPBootActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(splash.isFinishing());

        Intent opened = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(UniActivity.class, opened).setup();
        // The id is read from the same resource that UniActivity uses, so a change to the resource
        // needs no change here.
        String id = app.getString(R.string.uni_mp_id);
        assertTrue(ShadowLog.getLogsForTag("DCUniMPSDK").stream()
                .anyMatch(log -> log.msg.equals("mini program " + id + " started")));
    }
}
