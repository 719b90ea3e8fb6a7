/*
 * Two tests of the radio group in a live activity. The first clicks two buttons in turn and checks
 * that only the last one stays checked and that the listener heard both ids, in order. The second
 * ties the group to a three-page view pager and checks that each click moves the pager to the
 * clicked button's index. Every button gets a generated id, since checks and reports are
 * identified by id.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.PagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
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
        // Distinct generated ids let the two reported ids be told apart.
        second.setId(View.generateViewId());
        group.addView(first);
        group.addView(second);
        activity.setContentView(group);
        List<Integer> reported = new ArrayList<>();
        // Records every reported id, so both the order and the number of changes can be checked.
        group.setOnCheckedChangeListener((g, id) -> reported.add(id));

        first.performClick();
        second.performClick();
        // Runs any work the clicks posted before the checked state is read.
        ShadowLooper.idleMainLooper();

        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        // Each click is reported once: first the first button's id, then the second's.
        assertEquals(List.of(first.getId(), second.getId()), reported);
    }

    @Test
    public void pagerFollowsEveryCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HnRadioGroup group = new HnRadioGroup(activity, null);
        HwRadioButton[] buttons = new HwRadioButton[3];
        // Buttons are added in order, so button i sits at index i in the group and lines up with
        // pager page i.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new HwRadioButton(activity);
            buttons[i].setId(View.generateViewId());
            group.addView(buttons[i]);
        }
        HwViewPager pager = new HwViewPager(activity);
        // A minimal adapter of three blank pages, enough for the pager to accept indices 0 to 2.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is a plain view that serves as its own key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new blank view added to the pager; destroyItem removes it again.
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Binds the pager to the group; after this call a check is expected to move the pager.
        group.setViewPagerFragment(pager);
        LinearLayout root = new LinearLayout(activity);
        root.addView(group);
        root.addView(pager);
        // Both views go into one root, so they are laid out together in the activity.
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        buttons[1].performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the second button moves the pager to page 1; clicking the third moves it to
        // page 2.
        assertEquals(1, pager.getCurrentItem());
        buttons[2].performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
    }
}
