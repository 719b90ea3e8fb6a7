/*
 * Sizes a calculator keypad grid so its buttons come out as equal circles. After a normal measure
 * pass, onMeasure takes away the thickness of the divider rows and columns and splits the rest
 * among the button rows and columns. The smaller of the two shares becomes the circle diameter.
 * The pixels left over on the other axis become top padding or are passed to setLayoutMargin as
 * side margins, and the grid is then measured once more in the reduced width.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * gridLayout 对齐
 */
public class HwRoundGridLayout extends GridLayout {
    private static String TAG = "HwRoundGridLayout";

    public HwRoundGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Spreads the spare width as side margins. On a full-size foldable the whole amount goes to
     * the left for pad_advanced and to the right for any other grid. Otherwise it is split in two,
     * so a spacing of 7 gives 3 on each side and drops one pixel. Top and bottom margins are reset
     * to zero.
     */
    private void setLayoutMargin(int spacing) {
        if (!(getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams marginLP = (MarginLayoutParams) getLayoutParams();
        int marginLeft = marginLP.getMarginStart();
        int marginRight = marginLP.getMarginEnd();
        marginLP.leftMargin = 0;
        marginLP.rightMargin = 0;
        marginLP.topMargin = 0;
        marginLP.bottomMargin = 0;
        if (Util.isFoldableDeviceFull()) {
            if (getId() == R.id.pad_advanced) {
                marginLP.leftMargin = marginLeft + spacing;
            } else {
                marginLP.rightMargin = marginRight + spacing;
            }
        } else {
            marginLP.leftMargin = marginLeft + spacing / 2;
            marginLP.rightMargin = marginRight + spacing / 2;
        }
        setLayoutParams(marginLP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Divider rows are taken to alternate with button rows. The numeric pad takes its divider
        // thickness from line_science and other grids take it from line, except on a flip device's
        // outer screen.
        View lineHorizontal = findViewById((getId() == R.id.pad_numeric ? R.id.line_science : R.id.line));
        if (Util.isHonorFlipDevice() && Util.isOutScreenDisplay()) {
            lineHorizontal = findViewById(R.id.line);
        }
        if (lineHorizontal == null) {
            return;
        }
        View divider = findViewById(R.id.bottom_divider);
        // 当前用于计算直径的一行/列数
        int rowCount = getRowCount() - (divider != null ? 1 : 0);
        // Example: 9 rows with no bottom divider give (9 - 1) / 2 = 4 divider rows and 5 button
        // rows, and 7 columns give 3 divider columns and 4 button columns.
        int lineCount = (rowCount - 1) / 2;
        // 剔除分隔线
        int validRowCount = rowCount - lineCount;
        int columnCount = getColumnCount();
        int lineVerticalCount = columnCount / 2;
        int validColumnCount = columnCount - lineVerticalCount;
        // 可用宽用高时，初始直径计算
        int totalWidth = 0;
        int buttonWidth = 0;
        if (measuredWidth != 0) {
            View lineVertical = findViewById(R.id.line_vertical);
            if (lineVertical != null) {
                int totalVerticalLineWidth = lineVertical.getMeasuredWidth() * lineVerticalCount;
                totalWidth = measuredWidth - totalVerticalLineWidth;
                // 宽除以元素个数，计算出本答案直径
                buttonWidth = totalWidth / validColumnCount;
            }
        }
        int totalHeight = 0;
        int buttonHeight = 0;
        if (measuredHeight != 0) {
            int totalLineHeight = lineHorizontal.getMeasuredHeight() * lineCount;
            if (divider != null) {
                totalLineHeight += divider.getMeasuredHeight();
            }
            totalHeight = measuredHeight - totalLineHeight;
            // 高除以元素个数，计算出本答案直径
            buttonHeight = totalHeight / validRowCount;
        }
        // 无效值检查
        if (buttonWidth == 0 || buttonHeight == 0) {
            return;
        }

        // Example: 400 px of width over 4 columns gives 100 and 600 px of height over 5 rows gives
        // 120, so the diameter is 100 and the 100 spare vertical pixels become top padding.
        int newButtonDiameter = Math.min(buttonWidth, buttonHeight);
        // 是否以宽用高为基准，即以buttonWidth为准
        boolean isWidthSmaller = buttonWidth < buttonHeight;
        View lineIndicator = isWidthSmaller ? lineHorizontal : findViewById(R.id.line_vertical);
        // 无效值检查
        if (lineIndicator == null) {
            return;
        }
        // 剩余像素再均分
        int spacing;
        if (isWidthSmaller) {
            spacing = totalHeight - newButtonDiameter * validRowCount;
            setPadding(0, spacing, 0, 0);
        } else {
            spacing = totalWidth - newButtonDiameter * validColumnCount;
            setLayoutMargin(spacing);
        }
        // The padding or margins set above take effect in this pass: the cells are measured again
        // in the width that is left.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth - (isWidthSmaller ? 0 : spacing),
                MeasureSpec.EXACTLY), heightMeasureSpec);
        AppLog.info(TAG, "onMeasure, isWidthSmaller:" + isWidthSmaller + ", diam:" + newButtonDiameter + ", spacing:" + spacing);
    }
}
