/*
 * Adds a copy lock to the platform EditText: setDisableCopy sets a flag that onTextContextMenuItem
 * checks for copy and cut. The remaining members are hooks the kit's variants override: the widget
 * name, the key-event detector factory and the underscore query.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

/**
 * The UI kit's base edit text: a platform {@link EditText} that can refuse copying its text, with
 * the kit's widget name and keyboard-shortcut detector. The kit's device variants extend it.
 */
public class HwEditText extends EditText {
    /**
     * Once true it stays true, because no method clears it.
     */
    private boolean isCopyDisabled;

    public HwEditText(Context context) {
        super(context);
    }

    public HwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the class name that identifies this widget to the kit.
     */
    public String getHonorWidgetName() {
        // Uses the literal class, so a subclass reports this name unless it overrides the method.
        return HwEditText.class.getName();
    }

    /**
     * Creates the keyboard-shortcut detector for this view; device variants return their own.
     */
    protected HwKeyEventDetector createKeyEventDetector() {
        // Each call builds a new detector with this view's context.
        return new HwKeyEventDetector(getContext());
    }

    /**
     * Whether this edit text draws the kit's underscore (underline-only) shape. The base edit text
     * keeps the platform background, so it does not.
     */
    public boolean isUnderscore() {
        return false;
    }

    /**
     * Stops the text from being copied or cut, from the context menu and from keyboard shortcuts.
     */
    public void setDisableCopy() {
        isCopyDisabled = true;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false reports the action as not handled and skips the platform copy or cut,
        // leaving the clipboard and text untouched; paste and select-all still pass through.
        if (isCopyDisabled && (id == android.R.id.copy || id == android.R.id.cut)) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
