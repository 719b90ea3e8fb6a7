/*
 * On each draw, paints its text in the color the context's theme resolves for textColorPrimary, in
 * fake bold and with no underline.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.TypedValue;

class PrimaryTextStyle extends CharacterStyle {
    final Context context;
    PrimaryTextStyle(final Context context) {
        this.context = context;
    }
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // A null paint is returned from untouched instead of being dereferenced.
        if (textPaint == null) {
            return;
        }
        TypedValue colorPrimary = new TypedValue();
        context.getTheme().resolveAttribute(
                android.R.attr.textColorPrimary,
                colorPrimary,
                true);
        int colorPrimaryResourceId = colorPrimary.resourceId ;
        textPaint.setColor(context.getResources().getColor(colorPrimaryResourceId));
        textPaint.setFakeBoldText(true);
        textPaint.setUnderlineText(false);
    }
}
