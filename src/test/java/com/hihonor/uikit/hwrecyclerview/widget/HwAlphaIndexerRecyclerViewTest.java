/*
 * Runs the alphabet indexer list on a 360 by 640 dp mdpi screen, where 1 dp is 1 px, so bar
 * positions can be worked out in pixels. Each test fills an adapter with three items per letter
 * and hands it an overlay frame placed above the list. It draws one frame so the letter bar takes
 * its size, touches a letter near the right edge, and checks which item then comes first on
 * screen. The first test also checks sorting with a digit item. The second uses a top-aligned bar
 * and checks that feeding the sorted list back keeps every item.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter list: items are sorted into sections ("#" first) and touching a letter on the bar
 * scrolls its section to the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HwAlphaIndexerRecyclerViewTest {
    @Test
    public void touchingALetterJumpsToItsSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HwAlphaIndexerRecyclerView list = new HwAlphaIndexerRecyclerView(activity);
        FrameLayout overlays = new FrameLayout(activity);
        root.addView(list);
        root.addView(overlays);
        activity.setContentView(root);
        List<HwAlphaIndexerRecyclerMainAdapter.SortItem> items = new ArrayList<>();
        // Letters are added from Z to A, so the order seen later comes from the adapter's own
        // sort.
        for (char letter = 'Z'; letter >= 'A'; letter--) {
            for (int i = 0; i < 3; i++) {
                // Held in a fresh local on each pass because the lambda can only capture an
                // effectively final value, while letter and i keep changing.
                String text = letter + "item" + i;
                items.add(() -> text);
            }
        }
        // A text starting with a digit falls in the "#" section, which sorts before A.
        items.add(() -> "1 digit");
        list.setLayoutManager(new LinearLayoutManager(activity));
        HwAlphaIndexerRecyclerMainAdapter<RecyclerView.ViewHolder> adapter = new HwAlphaIndexerRecyclerMainAdapter<>(
                items, activity, list, android.R.layout.simple_list_item_1, android.R.id.text1, overlays, 0);
        list.setPinnedHeaderHide(true);
        list.setAdapter(adapter);
        list.updateAlphaScroller();
        ShadowLooper.idleMainLooper();
        // The bar takes its size from the first frame drawn.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));

        List<HwAlphaIndexerRecyclerMainAdapter.SortItem> sorted = adapter.getSortedDataList();
        assertEquals("1 digit", sorted.get(0).getSortText());
        assertEquals("Aitem0", sorted.get(1).getSortText());
        // Section M starts after the one "#" item and three items for each of A to L: 1 + 3 × 12 =
        // 37.
        int sectionM = 1 + 3 * ('M' - 'A');
        assertEquals("Mitem0", sorted.get(sectionM).getSortText());

        // The bar holds "#" and A..Z from top to bottom along the right edge; touch the middle of "M".
        float x = list.getWidth() - 5f;
        // The bar's 27 rows ("#" plus 26 letters) share the full height, and M is row 13 counting
        // from 0. Its middle is at 13.5 / 27 of the height, for example 320 px on a list 640 px
        // high.
        float y = list.getHeight() * (1 + ('M' - 'A') + 0.5f) / 27f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap on the bar.
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();

        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        // After the tap, section M's first item is at the top of the list.
        assertEquals(sectionM, layoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void topAlignedBarMapsTouchToTheDrawnRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HwAlphaIndexerRecyclerView list = new HwAlphaIndexerRecyclerView(activity);
        root.addView(list);
        FrameLayout overlays = new FrameLayout(activity);
        root.addView(overlays);
        activity.setContentView(root);
        List<HwAlphaIndexerRecyclerMainAdapter.SortItem> items = new ArrayList<>();
        // The letters are already in order and there is no digit item, so there is no "#" item
        // before A.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            for (int i = 0; i < 3; i++) {
                String text = letter + "item" + i;
                items.add(() -> text);
            }
        }
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setTopAlign(true);
        list.setPinnedHeaderHide(true);
        HwAlphaIndexerRecyclerMainAdapter<RecyclerView.ViewHolder> adapter = new HwAlphaIndexerRecyclerMainAdapter<>(
                items, activity, list, android.R.layout.simple_list_item_1, android.R.id.text1, overlays, 0);
        list.setAdapter(adapter);
        list.updateAlphaScroller();
        ShadowLooper.idleMainLooper();
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));

        // Top aligned (mdpi): rows start at the 8 px top gap and share at most 480 px over "#" and A..Z.
        float row = Math.min(list.getHeight() - 16, 480) / 27f;
        // For example, on a 624 px list each row is min(608, 480) / 27 ≈ 17.8 px, so the middle of
        // M is at 8 + 17.8 × 13.5 ≈ 248 px.
        float y = 8 + row * (1 + ('M' - 'A') + 0.5f);
        long down = SystemClock.uptimeMillis();
        // Only a down event is sent; the jump is expected on touch down alone.
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, list.getWidth() - 5f, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
        // With no "#" item, section M starts at 3 × 12 = 36.
        assertEquals(3 * ('M' - 'A'),
                ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // The adapter's own list handed back to it keeps every item.
        adapter.updateData(adapter.getSortedDataList());
        // All 26 × 3 = 78 items remain after the adapter is given its own sorted list back.
        assertEquals(items.size(), adapter.getSortedDataList().size());
    }
}
