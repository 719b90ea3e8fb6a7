package com.hihonor.uikit.hwedittext.widget;

/**
 * Shape of the input in {@link HwCounterTextLayout}. The {@code hwShapeMode} attribute indexes
 * {@code values()} directly, so the order here is the attribute's value order.
 */
enum HwShapeMode {
    /**
     * The input sits in a row with a minimum height and the counter below it.
     */
    LINEAR,

    /**
     * The input is a bubble and the counter is drawn inside it, at its bottom end.
     */
    BUBBLE
}
