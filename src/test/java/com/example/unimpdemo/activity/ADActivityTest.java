/*
 * Robolectric tests of ADActivity, the page the mini program opens for a reward video. They read
 * the events that the runtime stub logs under the DCUniMPSDK tag. Each test starts the runtime
 * only if it needs one, builds the page, and then moves the main looper past the stub's 5000 ms
 * video. Success, cancel, recreation and the case with no runtime running are each checked by what
 * was logged and whether the page finishes.
 */
package com.example.unimpdemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

    @Before
    public void noMiniProgramRunning() throws Exception {
        // The runtime is a process-wide singleton: drop the one an earlier test started.
        Field instance = DCUniMPSDK.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible. Setting the static field to null
        // makes the next getInstance build a fresh instance with no running id.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the page as the mini program does. */
    private ActivityController<ADActivity> start() {
        // The intent carries only the component, no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADActivity.class);
        return Robolectric.buildActivity(ADActivity.class, intent).setup();
    }

    private String events() {
        // The messages are joined with newlines, so endsWith checks the last event logged.
        return ShadowLog.getLogsForTag("DCUniMPSDK").stream()
                .map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void tellsTheMiniProgramSuccessWhenTheVideoPlaysToTheEnd() {
        DCUniMPSDK.getInstance().startApp(RuntimeEnvironment.getApplication(), "__UNI__test");
        ADActivity page = start().get();
        AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看视频解锁", shadowOf(video).getTitle().toString());
        assertFalse(page.isFinishing());

        // The stub's end callback calls onPlayComplete, and then its dismiss also triggers onSkip;
        // the last event must still be success.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertFalse(video.isShowing());
        assertTrue(events(), events().endsWith("got event ADVideo: success"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void tellsTheMiniProgramFailWhenTheVideoIsCancelled() {
        DCUniMPSDK.getInstance().startApp(RuntimeEnvironment.getApplication(), "__UNI__test");
        ADActivity page = start().get();
        // Cancelling dismisses the dialog, whose listener removes the pending end and calls
        // onSkip.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events(), events().endsWith("got event ADVideo: fail"));
        assertTrue(page.isFinishing());

        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // Running to the end confirms that the removed end callback never fires.
        assertFalse(events(), events().contains("success"));
    }

    @Test
    public void tellsTheMiniProgramOnceWhenThePageIsRecreatedDuringTheVideo() {
        DCUniMPSDK.getInstance().startApp(RuntimeEnvironment.getApplication(), "__UNI__test");
        // The destroyed first page gets no result, because the stub's end returns early, so only
        // the new page's video reports.
        start().recreate();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts matches; for
        // example, "x success" splits into 2 pieces, which gives 1.
        assertEquals(events(), 1, events().split("got event ADVideo: success", -1).length - 1);
    }

    @Test
    public void finishesWhenNoMiniProgramIsRunning() {
        // With no startApp call there is no running id, and the stub's sendUniMPEvent would throw.
        // The test expects no event and a finished page.
        ADActivity page = start().get();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertFalse(events(), events().contains("got event"));
        assertTrue(page.isFinishing());
    }
}
