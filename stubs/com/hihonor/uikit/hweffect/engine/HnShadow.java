package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the UI kit's soft-shadow renderer of a view. The soft shadow is drawn by a vendor
 * effect engine that this device lacks, so no shadow is shown: {@link #isShowShadow()} is false, the
 * elevation and offsets are 0 and drawing does nothing. Size, corner and base type are recorded.
 */
public class HnShadow {
    private final View mView;
    private final boolean mEnabled;
    private int mWidth;
    private int mHeight;
    private int mCornerRadius;
    private int mShadowBaseType;

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(view, attrs, defStyleAttr, defStyleRes, true);
    }

    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean enabled) {
        mView = view;
        mEnabled = enabled;
    }

    /**
     * Whether a shadow is drawn: only with the vendor effect engine, so never here.
     */
    public boolean isShowShadow() {
        return false;
    }

    public float getShadowElevation() {
        return 0f;
    }

    public float getShadowOffsetX() {
        return 0f;
    }

    public void onApplyViewSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Draws the shadow behind the view; there is none to draw.
     */
    public void onDraw(Canvas canvas) {
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
    }

    public void setShadowBaseType(int type) {
        mShadowBaseType = type;
    }
}
