package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the UI kit's background-blur controller of a view. Blur needs a vendor compositor,
 * which this device does not have: {@link #isDeviceBlurAbilityOn} answers false, so callers keep their
 * plain backgrounds. The controller still records the blur settings it is given.
 */
public class HnBlurSwitch {
    private final Context mContext;
    private final View mView;
    private final int mBlurGrade;
    private final boolean mIsVoidTheme;
    private boolean mViewBlurEnabled;
    private boolean mBlurOnlyClip;
    private boolean mNeedClipToOutline = true;
    private float mBlurOutlineAlpha = 1f;
    private final RectF mBlurOutline = new RectF();
    private float mBlurOutlineRadius;
    private int mBlurMaskColor;
    private boolean mHasBlurMaskColor;

    public HnBlurSwitch(Context context, View view, int blurGrade) {
        this(context, view, blurGrade, false);
    }

    public HnBlurSwitch(Context context, View view, int blurGrade, boolean isVoidTheme) {
        mContext = context;
        mView = view;
        mBlurGrade = blurGrade;
        mIsVoidTheme = isVoidTheme;
    }

    /**
     * Whether the device can blur view backgrounds: no.
     */
    public static boolean isDeviceBlurAbilityOn(Context context) {
        return false;
    }

    /**
     * Whether the device can blur view backgrounds under the given theme kind: no.
     */
    public static boolean isDeviceBlurAbilityOn(Context context, boolean isVoidTheme) {
        return false;
    }

    /**
     * Whether the package is restyled by an installed system theme; no theme packages exist here.
     */
    public static boolean isPackageInTheme(Resources resources, String packageName) {
        return false;
    }

    /**
     * Turns the blur of the view's background on or off; it is drawn only where the device can blur.
     */
    public void setViewBlurEnable(boolean enabled) {
        mViewBlurEnabled = enabled && isDeviceBlurAbilityOn(mContext, mIsVoidTheme);
        if (mView != null) {
            mView.invalidate();
        }
    }

    public boolean isViewBlurEnable() {
        return mViewBlurEnabled;
    }

    public void setBlurOnlyClip(boolean onlyClip) {
        mBlurOnlyClip = onlyClip;
    }

    public void setNeedClipToOutLine(boolean needClip) {
        mNeedClipToOutline = needClip;
    }

    public void setBlurOutlineAlpha(float alpha) {
        mBlurOutlineAlpha = alpha;
    }

    /**
     * Sets the rounded rectangle the blur is clipped to.
     */
    public void setBlurOutLine(int left, int top, int right, int bottom, float radius) {
        mBlurOutline.set(left, top, right, bottom);
        mBlurOutlineRadius = radius;
    }

    public void setCustomizeBlurMaskColor(int color) {
        mBlurMaskColor = color;
        mHasBlurMaskColor = true;
    }

    /**
     * Raises the contrast of {@code view}'s content over a blurred background; without blur the content
     * keeps its own colours.
     */
    public void setColorContrastEnhance(View view, boolean enhance) {
        if (view != null && mViewBlurEnabled) {
            view.invalidate();
        }
    }
}
