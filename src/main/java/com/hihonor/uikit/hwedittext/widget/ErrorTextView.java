/*
 * Error and counter text view that, in bubble mode, asks its owning layout to recompute the edit
 * text's bottom padding whenever its visibility changes, so shown text gets room and hidden text
 * gives it back.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * ErrorTextView.
 */
class ErrorTextView extends TextView {
    final HwCounterTextLayout layout;

    ErrorTextView(HwCounterTextLayout hwCounterTextLayout, Context context) {
        super(context);
        layout = hwCounterTextLayout;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (layout.shapeMode == HwShapeMode.BUBBLE) {
            layout.updatePaddingForError();
        }
    }
}
