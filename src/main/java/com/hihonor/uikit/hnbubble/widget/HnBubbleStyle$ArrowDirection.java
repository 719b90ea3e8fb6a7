package com.hihonor.uikit.hnbubble.widget;

/**
 * 箭头方向
 */
public enum HnBubbleStyle$ArrowDirection {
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

    HnBubbleStyle$ArrowDirection(int value) {
        this.value = value;
    }

    /**
     * Any code outside 0 to 6, including 7 and negatives, maps to NONE.
     */
    public static HnBubbleStyle$ArrowDirection getDirection(int value) {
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
