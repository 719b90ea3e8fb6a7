package com.hihonor.uikit.hwedittext.widget;

/**
 * DrawType.
 *
 */
enum DrawType {
    /**
     * DRAW_TYPE_STROKE_CIRCLE.
     */
    DRAW_TYPE_STROKE_CIRCLE,
    /**
     * DRAW_TYPE_SOLID_CIRCLE.
     */
    DRAW_TYPE_SOLID_CIRCLE,
    /**
     * DRAW_TYPE_APPEAR_CIRCLE.
     */
    DRAW_TYPE_APPEAR_CIRCLE,
    /**
     * DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE.
     */
    DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE,
    /**
     * DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE.
     */
    DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE,
    /**
     * DRAW_TYPE_NUMBER.
     */
    DRAW_TYPE_NUMBER,
}
