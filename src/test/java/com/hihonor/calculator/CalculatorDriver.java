/*
 * Static helpers for Robolectric tests. press resolves each id name against the activity's package
 * and clicks that view, and text reads a TextView's string. chooseMode clicks through the popup
 * menu. Every click is followed by idle, so that posted and delayed work has run before the next
 * step.
 */
package com.hihonor.calculator;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Drives the calculator as a user does: keys by id name, the mode menu, texts of views. */
public final class CalculatorDriver {
    private CalculatorDriver() {
    }

    /** Runs the main looper, delayed tasks included, until the clicks' work is done. */
    public static void idle() {
        // Running one task may post others, so five rounds are made, each draining the looper and
        // then the delayed UI tasks.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    /** Clicks the views with the given id names, in order. */
    public static void press(Activity activity, String... keys) {
        for (String key : keys) {
            // getIdentifier returns 0 for an unknown name, and findViewById then finds no view, so
            // a mistyped key fails with a NullPointerException at the click.
            int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            idle();
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the mode menu from the toolbar's end icon and picks the entry at position. */
    public static void chooseMode(Activity activity, int position) {
        activity.findViewById(R.id.toolbar).findViewWithTag("ActionBarEx.endIcon").performClick();
        idle();
        // The most recent popup shown by the application is the one the click above opened.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // performItemClick needs a row view, so a fresh one from the adapter is used; the position
        // also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
