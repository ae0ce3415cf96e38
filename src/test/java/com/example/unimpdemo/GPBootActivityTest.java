/*
 * Robolectric tests of GPBootActivity, the launcher splash, as it shows an interstitial ad, opens
 * UniActivity and reports the device. Every test starts it through launch(), so each one also
 * checks that the manifest names it as the launcher. Each test then moves the main looper by hand:
 * idle runs only what is due now, and runToEndOfTasks also moves the clock past delayed posts,
 * such as the ad stub's close 3000 ms later. The tests share static state with the ad stub (its
 * next-load error) and with the report helper (the daily_active.url property), so each sets that
 * state before launch and clears whatever would outlive it.
 */
package com.example.unimpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.example.unimpdemo.activity.UniActivity;
import com.example.unimpdemo.constants.URLConfig;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GPBootActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash as the launcher does, from the manifest's launch intent. */
    private ActivityController<GPBootActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If no activity is the launcher, getLaunchIntentForPackage gives null and this line
        // throws, which fails the test.
        assertEquals(GPBootActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so anything the splash posts
        // during these is queued but has not run yet.
        return Robolectric.buildActivity(GPBootActivity.class, launch).setup();
    }

    private void assertOpenedUniActivity(GPBootActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null; the second test counts starts this way.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UniActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheAdThenOpensUniActivityWhenItCloses() {
        GPBootActivity splash = launch().get();
        // The load callback and onAdOpened are posted with no delay, so idle runs them; the ad's
        // close is posted 3000 ms ahead, so the dialog is still up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("============").stream()
                .anyMatch(log -> log.msg.equals("onAdOpened")));
        // The splash must wait for the ad: while it shows, this call is expected to neither start
        // UniActivity nor finish the splash.
        splash.openApplication();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Moving the clock 3000 ms fires the stub's delayed close, which dismisses the dialog and
        // calls onAdClosed.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertOpenedUniActivity(splash);
    }

    @Test
    public void opensUniActivityOnceWhenTheSplashIsRecreatedDuringTheAd() {
        ActivityController<GPBootActivity> splash = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the first page is destroyed, so the stub skips its close; only the new
        // page's ad closes, and the test expects exactly one start.
        splash.recreate();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertOpenedUniActivity(splash.get());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void opensUniActivityAtOnceWhenTheAdFailsToLoad() {
        // loadAd reads and clears this flag when it is called, so it must be set before launch and
        // affects only the first load.
        InterstitialAd.failNextLoad(3);
        GPBootActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A null here means no dialog was shown at all in this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpenedUniActivity(splash);
    }

    @Test
    public void reportsTheDeviceUnderHardwareIdOnStart() throws Exception {
        CompletableFuture<String> report = new CompletableFuture<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The whole form body is decoded, so the checks below see each value as it was before
            // encoding.
            report.complete(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // sendHardWareInfo reads this property each time it is called, so it must be set before
        // launch.
        System.setProperty("daily_active.url",
                "http://localhost:" + server.getAddress().getPort() + "/daily_active");
        try {
            // With the load failed, the splash moves on at once, as the third test shows, so no ad
            // close is left pending here.
            InterstitialAd.failNextLoad(3);
            launch();
            shadowOf(Looper.getMainLooper()).idle();
            // The report is sent from a background thread; get waits up to 10 seconds and throws
            // TimeoutException if no request arrives.
            String body = report.get(10, TimeUnit.SECONDS);
            assertTrue(body, body.contains("hardware_id=" + URLConfig.HARDWARE_ID));
            assertTrue(body, body.contains("model=" + Build.MODEL));
        } finally {
            // Clearing the property and stopping the server keep later tests from posting to a
            // closed port.
            System.clearProperty("daily_active.url");
            server.stop(0);
        }
    }
}
