package com.hihonor.uikit.hncurvatureround.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the UI kit's curvature-rounded background drawable: a solid rounded rectangle of
 * the given colour and corner radius (plain circular corners).
 */
public class HnSimpleCurvatureRoundDrawable extends GradientDrawable {
    private float radius;

    public HnSimpleCurvatureRoundDrawable(int color, float radius, Context context) {
        setShape(RECTANGLE);
        setColor(color);
        setRadius(radius);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        setCornerRadius(radius);
    }
}
