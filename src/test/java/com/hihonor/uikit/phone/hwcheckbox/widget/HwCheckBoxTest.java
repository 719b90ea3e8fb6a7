/*
 * Inflates the history row layout, takes its HwCheckBox through RecordViewHolder, and draws it
 * after each state change to check the tick and circle layers of its LayerDrawable button.
 * Checking must leave the tick at full level and both layers fully opaque; unchecking must leave
 * both layers transparent.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.expression.RecordViewHolder;

import com.hihonor.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The history row's select box: checking it shows the tick and the filled background, unchecking
 * hides them. The box finds those layers by the ids its hand-written R$id holds, which public.xml
 * pins in the resource table.
 */
@RunWith(RobolectricTestRunner.class)
public class HwCheckBoxTest {
    @Test
    public void checkingShowsTickAndUncheckingHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The row is inflated against a parent for its layout params but not attached, so nothing
        // lays it out by itself.
        View row = LayoutInflater.from(activity).inflate(R.layout.exp_record_item_new,
                new FrameLayout(activity), false);
        HwCheckBox box = new RecordViewHolder(row).getSelectBox();
        // Made visible and laid out at 100 x 100 by hand, since the row is never in a window.
        box.setVisibility(View.VISIBLE);
        box.layout(0, 0, 100, 100);
        assertTrue(box.getButtonDrawable() instanceof LayerDrawable);
        LayerDrawable layers = (LayerDrawable) box.getButtonDrawable();
        // The two layers are looked up by their ids inside the button drawable.
        Drawable tick = layers.findDrawableByLayerId(R.id.tick_inner);
        Drawable circle = layers.findDrawableByLayerId(R.id.circle_bg);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        box.setChecked(true, false);
        // Draws once so the state change reaches the layer values before they are read.
        box.draw(canvas);
        assertTrue(box.isChecked());
        // 10000 is the top of a Drawable's 0..10000 level range, so the tick is fully drawn.
        assertEquals(10000, tick.getLevel());
        // 255 is full opacity for an alpha value.
        assertEquals(255, tick.getAlpha());
        assertEquals(255, circle.getAlpha());

        box.setChecked(false, false);
        box.draw(canvas);
        // Both layers drop to alpha 0 when the box is unchecked.
        assertEquals(0, tick.getAlpha());
        assertEquals(0, circle.getAlpha());
    }
}
