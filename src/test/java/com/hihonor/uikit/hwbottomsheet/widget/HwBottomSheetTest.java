/*
 * Drives a bottom sheet over a 1000 px content frame through its states, recording every state
 * change and slide offset its listener reports. The first test goes from the starting collapsed
 * state to anchored and then hidden, checking the content's translation after each animation. The
 * second hides the sheet from inside the slide callback while it is still rising, and checks that
 * the hide starts from the current position. A shared helper builds the same sheet for both tests.
 * Each test idles the main looper for a second so the animations finish.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The sheet moves between its states, reports each change and slides its content there.
 */
@RunWith(RobolectricTestRunner.class)
public class HwBottomSheetTest {
    /** Shows a 1000 px sheet over the given content as the activity's whole view. */
    private static HwBottomSheet showSheet(Activity activity, FrameLayout content) {
        HwBottomSheet sheet = new HwBottomSheet(activity, null);
        sheet.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        // The sheet is built in code, so the framework never calls onFinishInflate; it is called
        // here after the content has been added so the sheet can pick that child up.
        sheet.onFinishInflate();
        // The height is fixed at 1000 px so the expected translations come out round: 500 when
        // anchored, 1000 when hidden.
        activity.setContentView(sheet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        return sheet;
    }

    @Test
    public void sheetMovesBetweenStatesAndReportsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        HwBottomSheet sheet = showSheet(activity, content);
        List<String> changes = new ArrayList<>();
        List<Float> slides = new ArrayList<>();
        sheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float offset) {
                slides.add(offset);
            }

            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState,
                    HwBottomSheet.SheetState newState) {
                // Each change is recorded as an "old>new" string so the whole sequence can be
                // compared as one string.
                changes.add(oldState + ">" + newState);
            }
        });

        sheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(sheet.getIndicateView());
        // Anchored moves the content down by half the sheet: 1000 × 0.5 = 500, within 1 px.
        assertEquals(500f, content.getTranslationY(), 1f);

        sheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
        // Both changes are already reported right after setSheetState, before the hide animation
        // has run, which is why this check comes before idling.
        assertEquals("[COLLAPSED>ANCHORED, ANCHORED>HIDDEN]", changes.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1000f, content.getTranslationY(), 1f);
        // Once hidden, the last offset reported is 0, and an offset of exactly 0.5 was reported at
        // the anchored stop on the way.
        assertEquals(0f, slides.get(slides.size() - 1), 0f);
        assertTrue(slides.contains(0.5f));
    }

    @Test
    public void aNewTargetTakesOverFromWhereTheSheetIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        HwBottomSheet sheet = showSheet(activity, content);
        List<Float> slides = new ArrayList<>();
        sheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float offset) {
                slides.add(offset);
                // Closed while still rising towards the anchor (0.5).
                if (offset > 0.2f && sheet.getSheetState() == HwBottomSheet.SheetState.ANCHORED) {
                    sheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
                }
            }

            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState,
                    HwBottomSheet.SheetState newState) {
            }
        });
        sheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The hide starts where the sheet was; it never jumps up to the anchor first.
        assertFalse(slides.toString(), slides.contains(0.5f));
        assertEquals(0f, slides.get(slides.size() - 1), 0f);
        // The content still ends fully hidden at 1000 px.
        assertEquals(1000f, content.getTranslationY(), 1f);
    }
}
