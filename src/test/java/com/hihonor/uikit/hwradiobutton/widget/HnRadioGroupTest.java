package com.hihonor.uikit.hwradiobutton.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The radio group checks one button at a time and tells its listener each new choice. */
@RunWith(RobolectricTestRunner.class)
public class HnRadioGroupTest {

    @Test
    public void checksOneButtonAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HnRadioGroup group = new HnRadioGroup(activity, null);
        HwRadioButton first = new HwRadioButton(activity);
        HwRadioButton second = new HwRadioButton(activity);
        first.setId(View.generateViewId());
        second.setId(View.generateViewId());
        group.addView(first);
        group.addView(second);
        activity.setContentView(group);
        List<Integer> reported = new ArrayList<>();
        group.setOnCheckedChangeListener((g, id) -> reported.add(id));

        first.performClick();
        second.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertEquals(List.of(first.getId(), second.getId()), reported);
    }
}
