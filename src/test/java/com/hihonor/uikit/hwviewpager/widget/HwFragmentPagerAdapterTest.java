/*
 * Sets a three-page HwFragmentPagerAdapter on an HwViewPager with id 4711 and finds its fragments
 * through the fragment manager by tag. Each page fragment shows the position getItem put in its
 * arguments, which proves the right fragment backs each page. After the pager jumps to the last
 * page, that page holds the menu, while page 0, now out of range, is detached and not destroyed.
 */
package com.hihonor.uikit.hwviewpager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The fragment pager adapter gives each page its own fragment, tagged by pager id and item id,
 * and detaches pages that leave the offscreen range.
 */
@RunWith(RobolectricTestRunner.class)
public class HwFragmentPagerAdapterTest {
    /**
     * A page showing its number.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(inflater.getContext());
            // Arguments are always set, because getItem below attaches them before handing the
            // fragment back.
            text.setText(String.valueOf(getArguments().getInt("page")));
            return text;
        }
    }

    @Test
    public void adapterPagesFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        HwViewPager pager = new HwViewPager(activity);
        // The pager needs an id because fragment tags are built from it; the tags looked up below
        // all start with 4711.
        pager.setId(4711);
        activity.setContentView(pager);
        pager.setAdapter(new HwFragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                Fragment page = new PageFragment();
                Bundle args = new Bundle();
                args.putInt("page", position);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // Idling lets the fragment transaction the adapter started complete, so the fragments and
        // their views exist.
        ShadowLooper.idleMainLooper();

        // The tag ends in 0, the position of the first page.
        Fragment first = manager.findFragmentByTag("android:switcher:4711:0");
        assertNotNull(first);
        // Page 1 exists too: as the neighbour inside the offscreen range it is created at the same
        // time as page 0.
        assertNotNull(manager.findFragmentByTag("android:switcher:4711:1"));
        // Only the current page has its menu shown.
        assertTrue(first.isMenuVisible());
        assertEquals("0", ((TextView) first.getView()).getText().toString());

        // Jumps straight to page 2 with no smooth scroll, so one idle is enough.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        Fragment last = manager.findFragmentByTag("android:switcher:4711:2");
        assertTrue(last.isMenuVisible());
        assertFalse(first.isMenuVisible());
        // Page 0 is now out of range, so it is detached; the fragment object is kept and can be
        // attached again.
        assertTrue(first.isDetached());
    }
}
