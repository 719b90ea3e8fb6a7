/*
 * Places a real HwRecyclerView in an activity with an anonymous card adapter whose group ids come
 * from an int array, and reads the card type of each row's background drawable. Another test sets
 * the card item animator, moves a row that has no view yet to the top with moveCardItem, and
 * checks which row is first visible. The last test adds one card checkbox preference with a group
 * spacer type attribute to a preference screen and reads that type back through the preference
 * group adapter.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardCheckBoxPreference;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemAnimator;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A card adapter groups rows with the same group id into one card: first, middle and last rows,
 * and a lone row as a single card; a card preference hands its group spacer type to its adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class HnAbsCardAdapterTest {
    /**
     * Each row's group id is groups[position] and the item count is the array length;
     * setContentView plus idling the main looper attaches the list and runs its first layout, so
     * rows can be found by position.
     */
    private static HwRecyclerView showList(int[] groups) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwRecyclerView list = new HwRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HnAbsCardAdapter<RecyclerView.ViewHolder>() {
            @Override
            protected int getGroupId(int position) {
                return groups[position];
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Every row has a fixed height of 60 px, so the rows stack at predictable offsets.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public int getItemCount() {
                return groups.length;
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void rowsOfOneGroupFormOneCard() {
        int[] groups = {5, 5, 5, 7};
        HwRecyclerView list = showList(groups);

        // Worked case for {5, 5, 5, 7}: rows 0 to 2 share group 5 and get 1, 2 and 3 (first,
        // middle, last), while row 3 is alone in group 7 and gets 0 (a single card).
        int[] expected = {1, 2, 3, 0};
        for (int position = 0; position < groups.length; position++) {
            Drawable background = list.getLayoutManager().findViewByPosition(position).getBackground();
            assertTrue("row " + position, background instanceof HnCardDrawable);
            assertEquals("row " + position, expected[position], ((HnCardDrawable) background).getCardType());
        }
    }

    @Test
    public void movingARowThatIsNotLaidOutMovesItWithoutRaisingIt() {
        // All 40 rows have group id 0, so they form one card.
        int[] groups = new int[40];
        HwRecyclerView list = showList(groups);
        list.setItemAnimator(new HnCardItemAnimator(list.getContext()));
        // Precondition: row 39 has no view holder after the first layout.
        assertNull(list.findViewHolderForAdapterPosition(39));

        ((HnAbsCardAdapter<?>) list.getAdapter()).moveCardItem(39, 0);
        // Runs the layout and animation work that the move posted.
        ShadowLooper.idleMainLooper();
        // the row that was first stays in view, with the moved row above it
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void cardPreferenceGivesItsGroupSpacerTypeToTheAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceScreen screen = new PreferenceManager(activity).createPreferenceScreen(activity);
        screen.addPreference(new HnCardCheckBoxPreference(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.hnCardGroupSpacerType, "1").build()));
        assertEquals(1, new HnCardPreferenceGroupAdapter(screen).getGroupTypeByPosition(0));
    }
}
