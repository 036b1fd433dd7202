package com.mg.kode.kodebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the app on its host (Robolectric) as a device would. The
 * application comes from the manifest; LaunchActivity is started with the launcher's intent (or,
 * given -Durl, with a deep link's VIEW intent); the main looper and clock run; each activity the
 * app starts is built and resumed in turn until HomeActivity shows or nothing more is started.
 * Every screen is printed: the activity and the texts of its shown views. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String LAUNCH = "com.mg.kode.kodebrowser.ui.launch.LaunchActivity";
    private static final String HOME = "com.mg.kode.kodebrowser.ui.home.HomeActivity";
    /** Per screen: up to this many steps, each letting background threads work and the clock move. */
    private static final int STEPS = 40;
    private static final long STEP_MS = 250;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setClassName(app, LAUNCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("application: " + app.getClass().getName() + "; launching " + intent);

        ActivityController<? extends Activity> shown = null;
        while (intent != null) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null) {
                System.out.println("started outside the app (not followed): " + intent);
                return;
            }
            ActivityController<? extends Activity> next =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
            if (shown != null) shown.pause();
            next.setup();
            if (shown != null) {
                shown.stop();
                if (shown.get().isFinishing()) shown.destroy();
            }
            shown = next;
            intent = runUntilStart();
            print(shown.get());
            if (name.equals(HOME)) return;
        }
        System.out.println("(nothing more is started)");
    }

    /** Runs the main looper, lets background work finish and moves the clock until an activity is started. */
    private Intent runUntilStart() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < STEPS; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        walk(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner != activity || !dialog.isShowing()) continue;
            System.out.println("  -- dialog " + dialog.getClass().getName());
            walk(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private static void walk(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view.getClass().getSimpleName();
            if (text.getText() != null && text.getText().length() > 0) System.out.println(indent + kind + ": " + text.getText());
            if (text.getHint() != null && text.getHint().length() > 0) System.out.println(indent + kind + " hint: " + text.getHint());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), indent);
        }
    }
}
