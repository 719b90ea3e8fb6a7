/*
 * Runs once, just before the result view's next draw, and shrinks its text one pixel at a time
 * until it fits. The text is measured with the view's own Paint at its current size. Before layout
 * the view reports zero width or height, so nothing is resized then, but the listener still
 * removes itself. The final size is applied in pixels, with platform autosizing turned off.
 */
package com.hihonor.calculator;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Listener that shrinks the result text size until the text fits the
 * view's available width and height.
 */
class AutoSizeTextListener implements ViewTreeObserver.OnPreDrawListener {

    final CalculatorResult result;

    AutoSizeTextListener(CalculatorResult result) {
        this.result = result;
    }

    @Override
    public boolean onPreDraw() {
        float initTextSize = result.getTextSize();
        String content = result.getText().toString();
        Paint paint = result.getPaint();
        paint.setTextSize( initTextSize);
        float textWidth = paint.measureText(content);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Line height is taken from the font metrics as descent minus ascent, rounded up, because
        // ascent is negative.
        float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        int outWidth = result.getWidth();
        int outHeight = result.getHeight();

        AppLog.debug("CalculatorResult", "textWidth = " + textWidth +
            ",width = " +outWidth + "textHeight = " + textHeight + ",height = " +outHeight);

        if (outWidth > 0 && outHeight > 0) {
            int fitWidth = outWidth - result.getPaddingLeft() - result.getPaddingRight();
            int fitHeight = outHeight - result.getPaddingTop() - result.getPaddingBottom();

            // The text must fit the padded width and the padded height less 8 px. For example, at
            // 40 px a text measured 500 px wide in a 400 px slot is remeasured at 39, 38 and so on
            // until its width is at most 400 or the size reaches the floor.
            while (initTextSize > 10.0f &&
                ((int) textWidth > fitWidth || ((initTextSize > 10.0f)
                    && ((int) textHeight > fitHeight-8)))) {
                initTextSize--;
                // Reaching the 10 px floor stops the loop without remeasuring, so the text may
                // still overflow at 10 px.
                if (initTextSize <= 10.0f) {
                    initTextSize = 10.0f;
                    break;
                }
                paint.setTextSize(initTextSize);
                textWidth = paint.measureText(content);
                fontMetrics = paint.getFontMetrics();
                textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            }

            AppLog.debug("CalculatorResult", "textWidth = " + textWidth +
                ",availableWidth = " +fitWidth + "textHeight = " + textHeight  +
                ",availableHeight = " +fitHeight);

            result.setText(content);
            // Automatic sizing is switched off first, so the explicit pixel size set next is the
            // one that takes effect.
            result.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
            result.setTextSize(TypedValue.COMPLEX_UNIT_PX, initTextSize);
            result.setHeight(outHeight);
        }
        // Removing the listener makes this a one-shot pass; returning true lets the pending draw
        // go ahead.
        result.getViewTreeObserver().removeOnPreDrawListener(CalculatorResult.getPreDrawListener(result));
        return true;
    }
}
