/*
 * Runs the app under Robolectric from its launcher screen, follows each activity it starts and
 * prints the texts each reached screen shows. run builds the launcher and advances the main looper
 * three seconds so its delayed start can run. follow then builds the activity from the next
 * started intent. When the app.user property is set and the login fields exist, run fills them,
 * ticks the agreement box, clicks login and follows once more. sleep drains the main looper
 * between short real waits, and show lays a window out before reading its texts.
 */
package com.velsavex.backgroundmanagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start: the stand-in backend, then the app in Robolectric from its launcher,
 * WelcomeActivity, printing what each screen shows. With -Dapp.user and -Dapp.password it also
 * logs in on the login screen and prints the platform list.
 */
public class StartApp extends StandInTestBase {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        show(screen);
        // Advancing the looper's clock lets delayed posts on the launcher run, so the next screen
        // is started before follow looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = follow(screen);
        String user = System.getProperty("app.user");
        if (user != null && screen.findViewById(R.id.et_name) != null) {
            ((EditText) screen.findViewById(R.id.et_name)).setText(user);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("app.password", ""));
            ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
            click(screen.findViewById(R.id.bt_login));
            screen = follow(screen);
            sleep();
        }
    }

    private static Activity follow(Activity from) {
        // Polls for up to ten seconds of real time so work off the main thread can finish. If
        // nothing is started, the current screen is printed and returned unchanged.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            show(from);
            return from;
        }
        try {
            Activity next = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            sleep();
            show(next);
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void show(Activity screen) {
        android.view.View root = screen.getWindow().getDecorView();
        // Width is fixed at 1080 pixels and height capped at 8000, so views have real sizes before
        // their texts are read.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
    }
}
