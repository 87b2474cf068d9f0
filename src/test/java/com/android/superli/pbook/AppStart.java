/*
 * Runs the nested Launch test through JUnitCore from main, prints each failure's trace, and exits
 * with 0 on success or 1 otherwise. Launch starts the manifest's launcher activity with its launch
 * intent, then prints the text of every visible text view on the screen and of any dialog left
 * showing. A crash while building the activity is caught and printed, so the run still succeeds.
 * Only steps outside that try, such as a missing launch intent, fail it.
 */
package com.android.superli.pbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: boots the application in Robolectric, launches the manifest's launcher
 * activity as a tap on its icon would, and prints what the screen shows, or where the app stopped.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // Null when the manifest declares no launcher activity; the next line then throws and
            // the run exits with 1.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launcher: " + intent.getComponent().getClassName());
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            try {
                // setup() takes the activity through create, start, resume and visible, as a real
                // launch does.
                Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
                System.out.println("Screen: " + activity.getClass().getSimpleName());
                printTexts(activity.getWindow().getDecorView(), "  ");
            } catch (Throwable e) {
                System.out.println("The app stopped: " + e);
                // For the exception and each of its causes, prints only the first frame in a class
                // starting with com.android., which marks where that code stopped; break leaves
                // just the frame loop.
                for (Throwable t = e; t != null; t = t.getCause()) {
                    for (StackTraceElement frame : t.getStackTrace()) {
                        if (frame.getClassName().startsWith("com.android.")) {
                            System.out.println("  at " + frame);
                            break;
                        }
                    }
                }
            }
            // Checked even after a crash, since a dialog may have been shown before it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
        }

        private static void printTexts(View view, String indent) {
            // A view that is invisible or gone ends the walk for its whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are visited depth first with the same indent, so the texts come out
                // flat, in view-tree order.
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
