/*
 * Plays the activity manager for a manual run of the app: stack holds one controller per live
 * activity, with the newest on top. run alternates launch and runUntilStartOrIdle until no further
 * start is requested, and each pass first tears down finished activities and resumes the one they
 * uncover. Within launch, the one below is paused, the new one is created, and only then is the
 * one below stopped, matching Android's order when one activity covers another.
 */
package com.example.unimpdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app in Robolectric, its host, as Android would; not a test, and the normal test run
 * leaves it out. It starts the manifest's launcher activity, runs the main looper with its clock so
 * that delayed posts run, starts each activity that the app starts with the intent it gave and
 * prints the app's log. When nothing is left pending it starts the activity named by the system
 * property "start", if any, as `am start` does on the running app, and runs that the same way:
 * mvn test -Dtest=Start [-Dstart=com.example.unimpdemo.activity.ADActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * ArrayDeque's push and peek both use the head, so the head is the top activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // Log lines are written to stdout as they are logged, not only kept for later reading.
        ShadowLog.stream = System.out;
        run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String named = System.getProperty("start");
        if (named != null) {
            // The flag marks a start from outside any activity, as am start does; launch reads
            // only the component and ignores it.
            run(new Intent().setClassName(app, named).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The app's process lives on: let the threads it started end their work.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A thread takes its context class loader from the thread that made it, so this skips
            // the JVM's and the runner's own threads and waits only on the app's.
            if (thread != Thread.currentThread() && !thread.isDaemon()
                    && thread.getContextClassLoader() == getClass().getClassLoader()) {
                // Each thread gets up to 10 seconds; one still running after that is left behind.
                thread.join(10_000);
            }
        }
    }

    private void run(Intent intent) throws ClassNotFoundException {
        while (intent != null) {
            launch(intent);
            // Each intent that comes back is launched in turn, and null ends the loop.
            intent = runUntilStartOrIdle();
        }
    }

    /** Runs the main looper, its clock included, until the app starts an activity or is idle. */
    private Intent runUntilStartOrIdle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            // Finished activities are torn down before the next start is read, so a splash that
            // finishes and starts another page is gone before that page is created.
            finishActivities();
            Intent started = shadowOf(app).getNextStartedActivity();
            // A zero time means nothing is queued, so the app is idle and null comes back.
            // Example: a close posted 3000 ms ahead is not zero, so runToNextTask moves the clock
            // 3000 ms and runs it.
            if (started != null || looper.getNextScheduledTaskTime().isZero()) {
                return started;
            }
            looper.runToNextTask();
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // This needs an explicit intent: getComponent gives null for one without a component, and
        // this line would throw.
        System.out.println("host: START " + intent.getComponent().flattenToShortString());
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        // Class.forName throws ClassNotFoundException for an unknown name, and asSubclass throws
        // ClassCastException for a class that is not an Activity.
        stack.push(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    private void finishActivities() {
        boolean topFinished = false;
        // A copy is iterated because removing from the deque during its own iteration would throw
        // ConcurrentModificationException.
        for (ActivityController<? extends Activity> controller : stack.toArray(new ActivityController[0])) {
            if (controller.get().isFinishing()) {
                topFinished |= controller == stack.peek();
                stack.remove(controller);
                controller.pause().stop().destroy();
                System.out.println("host: DESTROYED " + controller.get().getComponentName().flattenToShortString());
            }
        }
        if (topFinished && !stack.isEmpty()) {
            // As on Android, the activity uncovered when the top one finishes is restarted and
            // resumed. A finished activity lower in the stack changes nothing for the top.
            stack.peek().restart().resume();
        }
    }
}
