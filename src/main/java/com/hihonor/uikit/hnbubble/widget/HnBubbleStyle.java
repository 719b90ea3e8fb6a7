/*
 * Declares the bubble layout's getters and setters, every setter returning HnBubbleFrameLayout for
 * chaining. Alongside them sit shared constants: two shadow tables indexed by shadow level, the
 * layout table and the ArrowDirection enum with its int codes. Interface fields are implicitly
 * public static final, yet the arrays' elements remain writable and are shared by every user, so
 * they are to be read, not changed.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

import com.hihonor.uikit.hnbubble.R;

/**
 * The settings every bubble layout offers: anchor, arrow, colour, size and shadow. Setters return
 * the layout so calls can be chained. The shadow tables and the bubble layouts picked by a layout
 * id live here too, see {@link HnBubbleFrameLayout}.
 */
public interface HnBubbleStyle {
    /**
     * Shadow rows for the blurred base type, by shadow level: y offset in dp, blur radius in dp and
     * shadow colour. Level 2 is the default.
     */
    int[][] BLUR_CONFIG = {
        {0, 4, R.color.hnbubble_shadow_light},
        {2, 8, R.color.hnbubble_shadow_light},
        {4, 12, R.color.hnbubble_shadow_medium},
        {8, 20, R.color.hnbubble_shadow_dark}
    };

    /**
     * Shadow rows for the solid base type, same columns and levels as {@link #BLUR_CONFIG}.
     */
    int[][] SOLID_CONFIG = {
        {0, 2, R.color.hnbubble_shadow_medium},
        {1, 4, R.color.hnbubble_shadow_medium},
        {2, 8, R.color.hnbubble_shadow_dark},
        {4, 12, R.color.hnbubble_shadow_dark}
    };

    /**
     * Bubble layouts, indexed by the low four bits of a layout id: 0 text (title, message, cancel
     * button and two buttons), 1 image beside the text.
     */
    int[] LAYOUTS = {R.layout.hnbubble_text, R.layout.hnbubble_image};

    View getAnchorView();

    int getAnimDuration();

    ArrowDirection getArrowDirection();

    int getArrowOffset();

    int getBubbleColor();

    int getBubbleOffsetX();

    int getBubbleOffsetY();

    int getBubbleRadius();

    int getColumnSuggestWidth();

    int getMinHeight();

    int getMinWidth();

    int getShadowElevation();

    int getShadowOffsetX();

    int getShadowOffsetY();

    boolean isShowShadow();

    HnBubbleFrameLayout setAnchorLocation(int x, int y);

    HnBubbleFrameLayout setAnchorView(View anchorView);

    HnBubbleFrameLayout setArrowDirection(ArrowDirection direction);

    HnBubbleFrameLayout setArrowOffset(int offset);

    HnBubbleFrameLayout setArrowOffsetRatio(float ratio);

    HnBubbleFrameLayout setBubbleColor(int color);

    HnBubbleFrameLayout setBubbleOffsetX(int offsetX);

    HnBubbleFrameLayout setBubbleOffsetY(int offsetY);

    HnBubbleFrameLayout setDefaultWidth(int width);

    HnBubbleFrameLayout setIsShowAnim(boolean isShowAnim);

    HnBubbleFrameLayout setMaxWidth(int width);

    HnBubbleFrameLayout setMessageColor(int color);

    HnBubbleFrameLayout setShadowBaseType(int baseType);

    HnBubbleFrameLayout setShadowColor(int color);

    HnBubbleFrameLayout setShadowElevation(int elevation);

    HnBubbleFrameLayout setShadowLevel(int level);

    HnBubbleFrameLayout setShadowOffsetX(int offsetX);

    HnBubbleFrameLayout setShadowOffsetY(int offsetY);

    HnBubbleFrameLayout setShowShadow(boolean isShadowEnabled);

    HnBubbleFrameLayout setSupportRTL(boolean isSupportRtl);

    /**
     * 箭头方向
     */
    enum ArrowDirection {
        /**
         * 自动，内部根据 锚点View 自动显示
         */
        AUTO(0),
        /**
         * 左侧显示
         */
        LEFT(1),
        /**
         * 顶部显示
         */
        TOP(2),
        /**
         * 右侧显示
         */
        RIGHT(3),
        /**
         * 底部显示
         */
        BOTTOM(4),

        /**
         * 不显示箭头
         */
        NONE(7),

        /**
         * 起点方向，根据语言镜像显示，RTL布局学显示为：RIGHT, LTR显示为：LEFT
         */
        START(5),

        /**
         * 终点放向，根据语言镜像显示，RTL布局显示为：LEFT, LTR显示为：RIGHT
         */
        END(6);

        /**
         * Numeric code read by getDirection; codes are not in declaration order, so NONE is 7 while
         * START and END are 5 and 6.
         */
        int value;

        /**
         * Each constant keeps its code in value; ordinal() differs from it for NONE, START and
         * END, so code that stores a direction should use value.
         */
        ArrowDirection(int value) {
            this.value = value;
        }

        /**
         * Any code outside 0 to 6, including 7 and negatives, maps to NONE.
         */
        public static ArrowDirection getDirection(int value) {
            // Codes are matched case by case rather than by scanning values(), so a new constant
            // also needs a case here, and until then its code falls to NONE. Example: 5 gives
            // START, while 7 and 9 give NONE.
            switch (value) {
                case 0:
                    return AUTO;
                case 1:
                    return LEFT;
                case 2:
                    return TOP;
                case 3:
                    return RIGHT;
                case 4:
                    return BOTTOM;
                case 5:
                    return START;
                case 6:
                    return END;
                default:
                    return NONE;
            }
        }
    }
}
