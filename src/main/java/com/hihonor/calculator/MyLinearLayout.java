/*
 * Corrects keypad button heights after a layout in which the buttons came out too tall. On each
 * onLayout, fixNumericBaseLayout checks whether the clear button is taller than half its grid. If
 * it is, it works out a row height from the grid height and the divider thickness, writes that
 * height into every button child, and requests another layout. When pad_numeric_base is absent,
 * the same check runs on pad_numeric and then on pad_advanced. After the superclass lays out the
 * children, a CalculatorGridHolder is created for pad_numeric once, outside multi-window mode.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Linearlayout
 */
public class MyLinearLayout extends LinearLayout {

    /**
     * Created at most once; a non-null value means pad_numeric already has its holder.
     */
    private CalculatorGridHolder padNumericGuard = null;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupPadNumeric() {
        if (!(padNumericGuard != null || WindowHelper.getMultiWindowFlag())) {
            padNumericGuard = new CalculatorGridHolder((GridLayout) findViewById(R.id.pad_numeric));
        }
    }

    private void fixNumericBaseLayout() {
        GridLayout mPadNumericBase = (GridLayout) findViewById(R.id.pad_numeric_base);
        if (mPadNumericBase == null) {
            fixScienceLayout();
        } else {
            int gridLayoutHeight = mPadNumericBase.getHeight();
            View opClr = findViewById(R.id.op_clr);
            if (opClr == null) {
                return;
            }
            int curButtonHeight = opClr.getHeight();
            AppLog.info("MyLinearLayout", "gridLayoutHeight:" + gridLayoutHeight + ", curButtonHeight:" + curButtonHeight);
            // These heights come from the previous layout pass. A clear button taller than half
            // the grid is taken as the sign of a broken layout.
            if (curButtonHeight > gridLayoutHeight / 2) {
                View linestand = findViewById(R.id.line);
                if (linestand == null) {
                    return;
                }
                int lineHeight = linestand.getHeight();
                int mMargin;
                // Landscape phones have 4 button rows and 3 divider rows, other layouts 5 and 4.
                // For example, a 1000 px grid with 10 px dividers gives (1000 - 40) / 5 = 192 px
                // per button. The value is a button height.
                if (Util.isLandScreen(getContext()) && !Util.isTablet() && !Util.isFoldableDeviceFull()) {
                    mMargin = (gridLayoutHeight - (lineHeight * 3)) / 4;
                } else {
                    mMargin = (gridLayoutHeight - (lineHeight * 4)) / 5;
                }
                int childCount = mPadNumericBase.getChildCount();
                for (int i = 0; i <= childCount - 1; i++) {
                    View v = mPadNumericBase.getChildAt(i);
                    if ((v instanceof HwImageView) || (v instanceof HwButton)) {
                        setViewHeight(v, mMargin);
                    }
                }
                // The new heights only take effect in a later layout pass, which this call
                // schedules.
                requestLayout();
            }
        }
    }

    private void fixScienceLayout() {
        GridLayout mPadNumeric = (GridLayout) findViewById(R.id.pad_numeric);
        if (mPadNumeric == null) {
            return;
        } else {
            int gridLayoutHeight = mPadNumeric.getHeight();
            View opClr = findViewById(R.id.op_clr);
            if (opClr == null) {
                return;
            }
            int curButtonHeight = opClr.getHeight();
            AppLog.info("MyLinearLayout", "fixScienceLayoutError gridLayoutHeight:" + gridLayoutHeight + ", curButtonHeight:" + curButtonHeight);
            if (curButtonHeight > gridLayoutHeight / 2) {
                View linestand = findViewById(R.id.line_science);
                if (linestand == null) {
                    return;
                }
                int lineHeight = linestand.getHeight();
                int commomMargin = (gridLayoutHeight - (lineHeight * 4)) / 5;
                int childCount = mPadNumeric.getChildCount();
                for (int i = 0; i <= childCount - 1; i++) {
                    View v = mPadNumeric.getChildAt(i);
                    if ((v instanceof HwImageView) || (v instanceof HwButton)) {
                        setViewHeight(v, commomMargin);
                    }
                }
                // The advanced grid reuses the line_science thickness. Its row-count rule is the
                // reverse of the numeric grid's: 5 rows in landscape or on a full foldable, 4
                // otherwise.
                mPadNumeric = (GridLayout) findViewById(R.id.pad_advanced);
                if (mPadNumeric == null) {
                    return;
                } else {
                    gridLayoutHeight = mPadNumeric.getHeight();
                    int mMargin;
                    if ((Util.isLandScreen(getContext()) || Util.isFoldableDeviceFull())) {
                        mMargin = (gridLayoutHeight - (lineHeight * 4)) / 5;
                    } else {
                        mMargin = (gridLayoutHeight - (lineHeight * 3)) / 4;
                    }
                    childCount = mPadNumeric.getChildCount();
                    for (int i = 0; i <= childCount - 1; i++) {
                        View v = mPadNumeric.getChildAt(i);
                        if ((v instanceof HwImageView) || (v instanceof HwButton)) {
                            setViewHeight(v, mMargin);
                        }
                    }
                    if ((Util.isLandScreen(getContext()) || Util.isFoldableDeviceFull())) {
                        View mOperateSn = findViewById(R.id.op_pos_neg);
                        // In those layouts op_pos_neg spans two button rows plus the divider
                        // between them.
                        setViewHeight(mOperateSn, lineHeight + mMargin * 2);
                    }
                    requestLayout();
                }
            }
        }
    }

    /**
     * A null view is ignored. The view's existing layout params are changed in place and set back
     * so the change is noticed.
     */
    private void setViewHeight(View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs before the superclass positions the children, so a corrected height only applies on
        // the layout that requestLayout triggers.
        fixNumericBaseLayout();
        super.onLayout(changed, left, top, right, bottom);
        setupPadNumeric();
    }
}
