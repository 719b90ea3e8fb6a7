/*
 * Measures and lays out a button bar holding three stub buttons at an exact 300 px width, then
 * checks each button's width and left edge and the bar's height under an unspecified and an exact
 * height. A second test builds a list card from an empty attribute set, sets the top card type and
 * checks its padding, then checks that an unknown type value leaves the type unchanged.
 */
package com.hihonor.uikit.hwcardview.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwcardview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card button bar keeps a narrow button's width and shares the rest between the wide ones; a
 * list card declared without a background takes its card types.
 */
@RunWith(RobolectricTestRunner.class)
public class HwCardButtonBarLayoutTest {
    /**
     * The stub measures as its wanted width capped by the width offered, and always 40 px tall, so
     * the share the bar grants shows up directly in the measured width.
     */
    private static View button(Activity activity, int wantedWidth) {
        return new View(activity) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(Math.min(wantedWidth, MeasureSpec.getSize(widthSpec)), 40);
            }
        };
    }

    @Test
    public void buttonBarLaysOutItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwCardButtonBarLayout bar = new HwCardButtonBarLayout(activity);
        View narrow = button(activity, 50);
        View wide1 = button(activity, 200);
        View wide2 = button(activity, 200);
        // A template copied for each child, so no two views share one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bar.addView(narrow, new LinearLayout.LayoutParams(params));
        bar.addView(wide1, new LinearLayout.LayoutParams(params));
        bar.addView(wide2, new LinearLayout.LayoutParams(params));
        bar.setPadding(0, 8, 0, 8);

        // Unspecified height lets the bar choose its own height.
        bar.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 300, bar.getMeasuredHeight());

        // Worked numbers: the narrow button keeps 50; the remaining 300 - 50 = 250 is split into
        // 125 and 125; the left edges are 50 and 50 + 125 = 175.
        assertEquals(50, narrow.getWidth());
        assertEquals(125, wide1.getWidth());
        assertEquals(125, wide2.getWidth());
        assertEquals(50, wide1.getLeft());
        assertEquals(175, wide2.getLeft());
        // the bar holds its padding around the tallest button, and takes an exact height as given
        assertEquals(56, bar.getMeasuredHeight());
        // The 56 above is 8 padding + 40 tallest button + 8 padding; an exact 48, smaller than
        // that, is still taken as given.
        bar.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(48, MeasureSpec.EXACTLY));
        assertEquals(48, bar.getMeasuredHeight());
    }

    @Test
    public void listCardWithoutOwnBackgroundTakesCardTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty attribute set, so the card is declared without its own background.
        HnListCardLayout card = new HnListCardLayout(activity, Robolectric.buildAttributeSet().build());
        // The top padding expected for a top card, read from the library's dimension resource.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_top);
        card.setCardType(HnListCardLayout.CARD_TOP);
        assertEquals(HnListCardLayout.CARD_TOP, card.getCardType());
        assertEquals(padding, card.getPaddingTop());
        // A top card is expected to have no bottom padding.
        assertEquals(0, card.getPaddingBottom());
        // The test expects 7 to be ignored, leaving CARD_TOP in place.
        card.setCardType(7);
        assertEquals(HnListCardLayout.CARD_TOP, card.getCardType());
    }
}
