/*
 * Wraps an edit text in a counter layout with a limit of 10, types into it at the caret, and reads
 * the counter back from the layout's error text. Below 9 characters the error text is empty. At 9
 * characters (90 % of 10) it reads "9 / 10". Text typed past 10 is cut back to the limit, with the
 * caret left at the end.
 */
package com.hihonor.uikit.hwedittext.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hihonor.uikit.phone.hwedittext.widget.HwCounterTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The counter layout shows "count / limit" from 90 % of its limit and cuts off text typed past it.
 */
@RunWith(RobolectricTestRunner.class)
public class HwCounterTextLayoutTest {
    /** Types at the caret, as the keyboard does. */
    private static void type(EditText input, String text) {
        // Inserts at the caret rather than replacing the whole text, so each insertion lands after
        // the previous one.
        input.getText().insert(input.getSelectionEnd(), text);
    }

    @Test
    public void countsUpToTheLimitAndCutsOffTheRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwCounterTextLayout layout = new HwCounterTextLayout(activity);
        EditText input = new EditText(activity);
        layout.addView(input, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setMaxLength(10);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();

        input.setText("12345678");
        // Puts the caret after the eighth character so the later insertions append.
        input.setSelection(8);
        // 8 of 10 is below 90 %, so no counter is shown yet.
        assertEquals("", layout.getError().toString());

        type(input, "9");
        assertEquals("9 / 10", layout.getError().toString());

        // Two characters go in where only one fits: the "X" is dropped and the caret stays at 10.
        type(input, "0X");
        assertEquals("1234567890", input.getText().toString());
        assertEquals(10, input.getSelectionEnd());
        assertEquals("10 / 10", layout.getError().toString());
    }
}
