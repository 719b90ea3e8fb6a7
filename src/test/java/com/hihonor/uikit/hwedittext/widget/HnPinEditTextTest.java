/*
 * Tests a PIN edit text inside a live activity. One test types a four-digit PIN in pieces and
 * checks that the listener fires exactly once, with a fifth digit refused. The other flags an
 * error on a half-typed PIN, then draws frames to a bitmap canvas, one per 16 ms of looper time,
 * until the input is cleared.
 */
package com.hihonor.uikit.hwedittext.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hihonor.uikit.phone.hwedittext.widget.HnPinEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The PIN edit text reports the PIN once all its digits are typed, and takes no digit past them; an
 * error shakes the circles and then clears the input.
 */
@RunWith(RobolectricTestRunner.class)
public class HnPinEditTextTest {

    @Test
    public void reportsThePinWhenFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HnPinEditText pin = new HnPinEditText(activity);
        activity.setContentView(pin);
        pin.setPinType(HnPinEditText$PinType.PIN_TYPE_FOUR);
        List<String> entered = new ArrayList<>();
        pin.setPinEnteredListener(text -> entered.add(text.toString()));

        pin.append("123");
        ShadowLooper.idleMainLooper();
        // Three digits out of four, so nothing is reported yet.
        assertEquals(0, entered.size());

        pin.append("4");
        // The fifth digit goes past the four the PIN takes, so it is not kept and no second report
        // follows.
        pin.append("5");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1234"), entered);
        assertEquals("1234", pin.getText().toString());
    }

    @Test
    public void errorShakesTheCirclesAndThenClearsThePin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HnPinEditText pin = new HnPinEditText(activity);
        activity.setContentView(pin);
        pin.append("12");
        pin.setError(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888));
        pin.draw(canvas);
        // The error does not clear the text at once: "12" is still there after the first frame is
        // drawn.
        assertEquals("12", pin.getText().toString());

        // Each frame draws the circles; a shaking circle starts its left neighbour halfway.
        for (int frame = 0; frame < 40; frame++) {
            // 40 frames of 16 ms give 640 ms for the shake to run and the text to be cleared.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pin.draw(canvas);
        }
        assertEquals("", pin.getText().toString());
    }
}
