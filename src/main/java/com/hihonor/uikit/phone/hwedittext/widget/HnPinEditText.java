package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This class is a phone inherits the {@link com.hihonor.uikit.hwedittext.widget.HnPinEditText}.
 */
public class HnPinEditText extends com.hihonor.uikit.hwedittext.widget.HnPinEditText {

    /**
     * Creates a UI component for displaying and processing text based on the given context information.
     *
     * @param context Indicates the context information.
     */
    public HnPinEditText(Context context) {
        // Delegates straight to the parent; this subclass adds no state of its own.
        super(context);
    }

    /**
     * Returns this subclass's name rather than the parent's, so anything keyed on the widget name
     * sees the phone variant. The simple name matches the parent's, so only the package tells them
     * apart.
     */
    @Override
    public String getHonorWidgetName() {
        return HnPinEditText.class.getName();
    }

    /**
     * Creates a UI component for displaying and processing text based on the given context and attributes.
     *
     * @param context Indicates the context information.
     * @param attrs   Indicates the AttributeSet that stores a group of attributes used for the UI display.
     */
    public HnPinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a UI component for displaying and processing text based on the given context, attributes,
     * and theme attributes specified by the defStyleAttr parameter.
     *
     * @param context      Indicates the context information.
     * @param attrs        Indicates the AttributeSet that stores a group of attributes used for the UI display.
     * @param defStyleAttr Indicates the theme attributes.
     */
    public HnPinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
