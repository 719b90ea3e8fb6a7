/*
 * Checks both setEpicenter overloads of TransitionImpl on a ChangeBounds. From a laid-out view,
 * the epicenter is the view's on-screen bounds; from a Rect, it follows that Rect as it changes.
 */
package transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The transition helper captures a view's bounds as the epicenter the transition animates from.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionImplTest {
    @Test
    public void epicenterFollowsCapturedBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(40, 30));
        activity.setContentView(root);
        // Runs the layout pass so the view gets its 40 by 30 size and a screen position before its
        // bounds are read.
        ShadowLooper.idleMainLooper();
        TransitionImpl impl = new TransitionImpl();

        Transition fromView = new ChangeBounds();
        impl.setEpicenter(fromView, view);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The expected bounds come from getLocationOnScreen, so the check holds wherever the
        // window is placed: left and top are the location, right and bottom add 40 and 30.
        assertEquals(new Rect(location[0], location[1], location[0] + 40, location[1] + 30), fromView.getEpicenter());

        Rect rect = new Rect();
        Transition fromRect = new ChangeBounds();
        impl.setEpicenter(fromRect, rect);
        // The epicenter is read from the Rect itself, not from a copy taken at the call. The empty
        // Rect gives null, and after set(1, 2, 3, 4) the same transition reports those bounds.
        assertNull(fromRect.getEpicenter());
        rect.set(1, 2, 3, 4);
        assertEquals(new Rect(1, 2, 3, 4), fromRect.getEpicenter());
    }
}
