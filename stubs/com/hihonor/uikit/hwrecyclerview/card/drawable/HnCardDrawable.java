package com.hihonor.uikit.hwrecyclerview.card.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwrecyclerview.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stands in for the UI kit's card background drawable (package hwrecyclerview.card.drawable,
 * not shipped). It draws a row's slice of a rounded card: type 0 a single card (all corners
 * round), 1 the first row of a group (top corners), 2 a middle row, 3 the last row (bottom
 * corners), 4 nothing; rows that have a row of the same card below them (types 1 and 2) get a
 * divider line at the bottom, inset by the divider paddings. Inflated from an XML drawable whose
 * tag is this class name.
 */
public class HnCardDrawable extends Drawable {
    private static final int TYPE_SINGLE = 0;

    private static final int TYPE_FIRST = 1;

    private static final int TYPE_MIDDLE = 2;

    private static final int TYPE_LAST = 3;

    private static final int TYPE_NONE = 4;

    private final Paint mCardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mDividerPaint = new Paint();

    private final Path mPath = new Path();

    private final RectF mRect = new RectF();

    private final float[] mRadii = new float[8];

    private int mCardType = TYPE_SINGLE;

    private int mDividerPaddingStart;

    private int mDividerPaddingEnd;

    private int mInsetStartOffsetByUser;

    private int mInsetEndOffsetByUser;

    private int mSafeInsetStartOffset;

    private int mSafeInsetEndOffset;

    private int mCardPaddingStart;

    private int mCardPaddingEnd;

    private float mCornerRadius = 48.0f;

    private boolean mCustomRadii = false;


    private HnBlurSwitch mBlurSwitch;

    public HnCardDrawable() {
        mCardPaint.setColor(0xFFFFFFFF);
        mDividerPaint.setColor(0x1F000000);
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
        mCardPaint.setColor(r.getColor(R.color.hwrecyclerview_card_background, theme));
        mDividerPaint.setColor(r.getColor(R.color.hwrecyclerview_divider, theme));
        mCornerRadius = r.getDimension(R.dimen.magic_corner_radius_listcard);
    }

    public int getCardType() {
        return mCardType;
    }

    /**
     * Sets which slice of the card this row draws, and redraws.
     *
     * @param cardType 0 single, 1 first, 2 middle, 3 last, 4 none
     */
    public void setCardType(int cardType) {
        mCardType = cardType;
        mCustomRadii = false;
        invalidateSelf();
    }

    public int getDividerPaddingStart() {
        return mDividerPaddingStart;
    }

    public int getDividerPaddingEnd() {
        return mDividerPaddingEnd;
    }

    public int getInsetStartOffsetByUser() {
        return mInsetStartOffsetByUser;
    }

    public int getInsetEndOffsetByUser() {
        return mInsetEndOffsetByUser;
    }

    public void setSafeInsetStartOffset(int offset) {
        mSafeInsetStartOffset = offset;
        invalidateSelf();
    }

    public void setSafeInsetEndOffset(int offset) {
        mSafeInsetEndOffset = offset;
        invalidateSelf();
    }

    /**
     * Sets how far the card stands in from the row's start and end edges.
     */
    public void setCardPadding(int start, int end) {
        mCardPaddingStart = start;
        mCardPaddingEnd = end;
        invalidateSelf();
    }

    /**
     * Sets the slice type, the divider paddings and the user's start/end insets in one go.
     */
    public void setCardBackground(int type, int dividerStart, int dividerEnd, int insetStart, int insetEnd) {
        mDividerPaddingStart = dividerStart;
        mDividerPaddingEnd = dividerEnd;
        mInsetStartOffsetByUser = insetStart;
        mInsetEndOffsetByUser = insetEnd;
        setCardType(type);
    }

    /**
     * Keeps the blur of the card background (the blur itself is drawn by the device).
     */
    public void initBlurSwitch(HnBlurSwitch blurSwitch) {
        mBlurSwitch = blurSwitch;
    }

    /**
     * During an animation: clips the card to rounded top and/or bottom corners of the given
     * radius; 0 clips square.
     */
    public void clipRoundRect(int radius, boolean clipTop, boolean clipBottom) {
        mCustomRadii = true;
        float top = clipTop ? Math.max(0, radius) : 0;
        float bottom = clipBottom ? Math.max(0, radius) : 0;
        setRadii(top, top, bottom, bottom);
        invalidateSelf();
    }

    /**
     * Sets the four corner radii: top-left, top-right, bottom-right, bottom-left.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mCustomRadii = true;
        setRadii(topLeft, topRight, bottomRight, bottomLeft);
        invalidateSelf();
    }

    private void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRadii[0] = topLeft;
        mRadii[1] = topLeft;
        mRadii[2] = topRight;
        mRadii[3] = topRight;
        mRadii[4] = bottomRight;
        mRadii[5] = bottomRight;
        mRadii[6] = bottomLeft;
        mRadii[7] = bottomLeft;
    }

    private void radiiForType() {
        float r = mCornerRadius;
        switch (mCardType) {
            case TYPE_SINGLE:
                setRadii(r, r, r, r);
                break;
            case TYPE_FIRST:
                setRadii(r, r, 0, 0);
                break;
            case TYPE_LAST:
                setRadii(0, 0, r, r);
                break;
            default:
                setRadii(0, 0, 0, 0);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCardType == TYPE_NONE) {
            return;
        }
        Rect bounds = getBounds();
        boolean rtl = getLayoutDirection() == android.util.LayoutDirection.RTL;
        int start = mCardPaddingStart + mInsetStartOffsetByUser + mSafeInsetStartOffset;
        int end = mCardPaddingEnd + mInsetEndOffsetByUser + mSafeInsetEndOffset;
        mRect.set(bounds.left + (rtl ? end : start), bounds.top, bounds.right - (rtl ? start : end), bounds.bottom);
        if (!mCustomRadii) {
            radiiForType();
        }
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        canvas.drawPath(mPath, mCardPaint);
        if (mCardType == TYPE_FIRST || mCardType == TYPE_MIDDLE) {
            float left = mRect.left + (rtl ? mDividerPaddingEnd : mDividerPaddingStart);
            float right = mRect.right - (rtl ? mDividerPaddingStart : mDividerPaddingEnd);
            canvas.drawRect(left, mRect.bottom - 1, right, mRect.bottom, mDividerPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mCardPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mCardPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return new CardState(this);
    }

    /**
     * Lets every row get its own drawable from the XML: a new drawable with the same colours.
     */
    private static final class CardState extends ConstantState {
        private final int mCardColor;

        private final int mDividerColor;

        private final float mRadius;

        CardState(HnCardDrawable drawable) {
            mCardColor = drawable.mCardPaint.getColor();
            mDividerColor = drawable.mDividerPaint.getColor();
            mRadius = drawable.mCornerRadius;
        }

        @Override
        public Drawable newDrawable() {
            HnCardDrawable drawable = new HnCardDrawable();
            drawable.mCardPaint.setColor(mCardColor);
            drawable.mDividerPaint.setColor(mDividerColor);
            drawable.mCornerRadius = mRadius;
            return drawable;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
