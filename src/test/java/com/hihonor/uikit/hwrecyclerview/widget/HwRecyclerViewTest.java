/*
 * Runs an HwRecyclerView inside a Robolectric activity and checks item clicks and long clicks,
 * multi-choice, animated deletion, mouse-wheel scrolling, fling overscroll, saved state and
 * choice-mode changes. setUp fills a shared list of 30 strings, attaches an adapter that reads
 * that list when it binds, and idles the main looper so the first layout is done before any test
 * sends input. The tap and longPress helpers build one gesture from synthetic touch events and
 * then idle the looper, so callbacks the list posted during the gesture get to run. Tests that
 * delete or clear rows change mItems themselves and rely on the adapter reading it again.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list's jobs: item clicks and long clicks, multi-choice through a long press, and the
 * animated delete that ends with the callback's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HwRecyclerViewTest {
    /**
     * Rows the adapter binds from; the delete callback and the empty-list test both change it, so
     * the adapter count always follows its size.
     */
    private final List<String> mItems = new ArrayList<>();

    private HwRecyclerView mList;

    @Before
    public void setUp() {
        // At 50 px a row, 30 rows take 1500 px, more than the 640 px screen, so the list can
        // scroll and fling to an end.
        for (int i = 0; i < 30; i++) {
            mItems.add("row " + i);
        }
        // The list needs a real activity window so that layout and touch dispatch happen as on a
        // device.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mList = new HwRecyclerView(activity);
        mList.setLayoutManager(new LinearLayoutManager(activity));
        mList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // A fixed 50 px height lets the tests aim by y: the row is y / 50 while the list
                // is at the top, so y 125 hits row 2 and y 275 hits row 5.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mItems.get(position));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
        activity.setContentView(mList);
        // Runs the pending layout pass; without it the list has no child views and touches would
        // find no row.
        ShadowLooper.idleMainLooper();
    }

    private void touch(int action, float y, long downTime) {
        // Every event uses x 100, and the caller passes the down time so that down and up read as
        // one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100f, y, 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        mList.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, y, down);
        // The up comes with no looper time passed since the down, so the long-press timeout can't
        // fire and the gesture counts as a tap.
        touch(MotionEvent.ACTION_UP, y, down);
        // The click is posted rather than delivered inside the up, so the listener only runs once
        // the looper idles.
        ShadowLooper.idleMainLooper();
    }

    private void longPress(float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, y, down);
        // Lets 800 ms of looper time pass while the finger stays down, so the long-press callback
        // posted on the down fires before the up arrives.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, y, down);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportsItemClicksAndLongClicks() {
        // One-element arrays let the lambdas record a value; -1 means the listener was never
        // called.
        int[] clicked = {-1};
        int[] longClicked = {-1};
        mList.setOnItemClickListener((view, position, id) -> {
            clicked[0] = position;
            // Returning true marks the click handled.
            return true;
        });
        mList.setOnItemLongClickListener((view, position, id) -> {
            longClicked[0] = position;
            return true;
        });
        tap(125f);
        // y 125 lies in 100..150, the third row.
        assertEquals(2, clicked[0]);
        longPress(275f);
        // y 275 lies in 250..300, the sixth row.
        assertEquals(5, longClicked[0]);
    }

    @Test
    public void longPressStartsMultiChoiceAndTapsReportSelections() {
        List<String> changes = new ArrayList<>();
        ActionMode[] started = new ActionMode[1];
        // With choice mode 3 the long press below starts an action mode and checks the pressed
        // row, rather than only reporting a long click.
        mList.setChoiceMode(3);
        mList.setMultiChoiceModeListener(new HwRecyclerView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                changes.add(position + "=" + checked);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                started[0] = mode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // y 25 is row 0; the long press both starts the action mode and checks that row, giving
        // the first "0=true".
        longPress(25f);
        assertNotNull(started[0]);
        // Once the action mode is running, a plain tap toggles a row: y 175 checks row 3, and the
        // second tap on row 0 unchecks it.
        tap(175f);
        tap(25f);
        // Changes come in gesture order, and only row 3 is still checked at the end.
        assertEquals(Arrays.asList("0=true", "3=true", "0=false"), changes);
        assertEquals(1, mList.getCheckedItemCount());
        assertTrue(mList.isItemChecked(3));
    }

    @Test
    public void deleteAnimatesVisibleRowsAndReportsTheResult() {
        List<Object> removed = new ArrayList<>();
        Boolean[] result = new Boolean[1];
        // getItemPosition reads each data item as an adapter position, and remove deletes that
        // index from mItems, so removals must go from the last position up.
        HwRecyclerView.DeleteAnimatorCallback callback = new HwRecyclerView.DeleteAnimatorCallback() {
            @Override
            public void notifyResult(boolean isSuccess) {
                result[0] = isSuccess;
            }

            @Override
            public void remove(Object data) {
                removed.add(data);
                mItems.remove(((Integer) data).intValue());
            }

            @Override
            public int getPositionByView(View view) {
                return mList.getChildAdapterPosition(view);
            }

            @Override
            public int getItemPosition(Object data) {
                return (Integer) data;
            }
        };
        // Rows 1 and 3 are on screen, row 25 is not.
        mList.deleteItemsWithAnimator(Arrays.asList(1, 3, 25), callback);
        // Still null right after the call: the result only comes once the animation has run on the
        // main looper.
        assertEquals(null, result[0]);
        // One second of looper time lets the delete animation finish and the callback report.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, result[0]);
        // Removed from the last position up, so the positions stay valid.
        assertEquals(Arrays.asList(25, 3, 1), removed);
        // 30 rows minus the three removed leaves 27.
        assertEquals(27, mItems.size());
        // With rows 25, 3 and 1 gone, index 1 now holds the former row 2.
        assertEquals("row 2", mItems.get(1));
    }

    @Test
    public void deleteWithNoRowsOnScreenReportsAtOnce() {
        // A hidden list with an empty adapter lays out no child views, so there is no row to
        // animate.
        mList.setVisibility(View.GONE);
        mItems.clear();
        // The adapter is told the data changed, so it lays out again with zero items.
        mList.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        boolean[] done = {false};
        mList.deleteItemsWithAnimator(Arrays.asList(0), new HwRecyclerView.DeleteAnimatorCallback() {
            @Override
            public void notifyResult(boolean isSuccess) {
                done[0] = isSuccess;
            }

            @Override
            public void remove(Object data) {
            }

            @Override
            public int getPositionByView(View view) {
                // No view maps to a position here, because there are no rows on screen to ask
                // about.
                return -1;
            }

            @Override
            public int getItemPosition(Object data) {
                return (Integer) data;
            }
        });
        // Checked with no looper idle in between: with nothing to animate, the result is reported
        // during deleteItemsWithAnimator itself.
        assertTrue(done[0]);
    }

    @Test
    public void mouseWheelScrollsTheList() {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 100f;
        coords.y = 100f;
        // A negative vertical axis value is a wheel turn toward the end of the list, so the offset
        // should grow from 0.
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -2f);
        long now = SystemClock.uptimeMillis();
        MotionEvent wheel = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        // dispatchGenericMotionEvent returns true only when the list used the event.
        assertTrue(mList.dispatchGenericMotionEvent(wheel));
        // Two wheel steps times the platform's vertical scroll factor, cut to an int as the
        // expected pixel distance; the list started at offset 0.
        int expected = (int) (2f * ViewConfiguration.get(mList.getContext()).getScaledVerticalScrollFactor());
        assertEquals(expected, mList.computeVerticalScrollOffset());
    }

    @Test
    public void flingToTheEndBouncesAndSettlesBack() {
        float[] furthest = {0f};
        boolean[] ended = {false};
        mList.setViewOverScrollListenerForScrollBar(new HnOnOverScrollListener() {
            @Override
            public void onOverScrollStart() {
            }

            @Override
            public void onOverScrolled(float degree) {
                // Keeps the largest overscroll degree seen, since the value rises and then falls
                // during the bounce.
                furthest[0] = Math.max(furthest[0], degree);
            }

            @Override
            public void onOverScrollEnd() {
                ended[0] = true;
            }
        });
        // A positive y velocity flings toward the end; 8000 px/s is more than enough to travel the
        // 1500 px of rows and run past the end.
        mList.fling(0, 8000);
        // Two seconds of looper time cover the fling, the bounce and the return.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A peak over 10 shows that the list really ran past its end, not just touched it.
        assertTrue("bounced: " + furthest[0], furthest[0] > 10f);
        assertTrue(ended[0]);
        // The bounce uses the list's translation, which must be back at 0 once it has settled.
        assertEquals(0f, mList.getTranslationY(), 0f);
        // False means the list is at its last row, which is where the fling left it.
        assertTrue(!mList.canScrollVertically(1));
    }

    @Test
    public void restoredStateKeepsTheScrollPositionAndCheckedRows() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mList.getLayoutManager();
        // Scrolls far enough down that restoring to the top can't be mistaken for success.
        mList.scrollToPosition(20);
        ShadowLooper.idleMainLooper();
        // Saved so the test can compare against the same first visible row after the restore.
        int first = layoutManager.findFirstVisibleItemPosition();
        Parcelable state = mList.onSaveInstanceState();
        // Moves away from the saved spot so the restore has to bring the list back.
        mList.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        mList.onRestoreInstanceState(state);
        ShadowLooper.idleMainLooper();
        assertEquals(first, layoutManager.findFirstVisibleItemPosition());

        // With a choice mode, the checked rows come back too.
        mList.setChoiceMode(2);
        // Row 22 is checked while the list sits near it.
        mList.setItemChecked(22, true);
        state = mList.onSaveInstanceState();
        // Choices are cleared after saving, so only the restored state can check row 22 again.
        mList.clearChoices();
        mList.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        mList.onRestoreInstanceState(state);
        ShadowLooper.idleMainLooper();
        assertTrue(mList.isItemChecked(22));
        assertEquals(first, layoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void choiceModeCanBeTurnedOffTwice() {
        RecyclerView.Adapter adapter = mList.getAdapter();
        // RecyclerView.Adapter rejects setHasStableIds while observers are registered, so the
        // adapter is detached first and attached again afterwards.
        mList.setAdapter(null);
        adapter.setHasStableIds(true);
        mList.setAdapter(adapter);
        mList.setChoiceMode(2);
        // Turning the choice mode off twice must not throw, and the mode must read 0 afterwards.
        mList.setChoiceMode(0);
        mList.setChoiceMode(0);
        assertEquals(0, mList.getChoiceMode());
    }
}
