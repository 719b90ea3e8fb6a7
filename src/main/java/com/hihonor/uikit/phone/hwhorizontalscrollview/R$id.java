/*
 * Gives each id name, from action_container to title, a fixed int beginning 0x7f09, sorted
 * alphabetically with values rising alongside. Because the fields are constant ints, they can
 * serve as case labels in a switch and are copied into callers at compile time.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$id {
    public static final int action_container = 0x7f090031;

    public static final int action_divider = 0x7f090033;

    public static final int action_image = 0x7f090034;

    public static final int action_text = 0x7f09003a;

    public static final int actions = 0x7f09003b;

    /**
     * Values jump between neighbors: action_text is 0x7f09003a and actions is 0x7f09003b, but
     * async is 0x7f090047. Each id must therefore be taken by name, not computed.
     */
    public static final int async = 0x7f090047;

    public static final int blocking = 0x7f09004f;

    public static final int chronometer = 0x7f090065;

    public static final int fast = 0x7f0900ce;

    public static final int forever = 0x7f0900d6;

    public static final int icon = 0x7f090197;

    public static final int icon_group = 0x7f09019a;

    public static final int info = 0x7f09019f;

    public static final int isHoverEnabled = 0x7f0901a2;

    public static final int isHovered = 0x7f0901a3;

    public static final int italic = 0x7f0901a4;

    public static final int line1 = 0x7f0901b2;

    public static final int line3 = 0x7f0901b3;

    public static final int normal = 0x7f0901da;

    public static final int notification_background = 0x7f0901dc;

    public static final int notification_main_column = 0x7f0901dd;

    public static final int notification_main_column_container = 0x7f0901de;

    public static final int right_icon = 0x7f09021f;

    public static final int right_side = 0x7f090220;

    public static final int slow = 0x7f090244;

    public static final int tag_transition_group = 0x7f090269;

    public static final int tag_unhandled_key_event_manager = 0x7f09026a;

    public static final int tag_unhandled_key_listeners = 0x7f09026b;

    public static final int text = 0x7f09026c;

    public static final int text2 = 0x7f09026d;

    public static final int time = 0x7f09027a;

    public static final int title = 0x7f09027b;

    /**
     * Private, so the class is never instantiated from outside and exists only for its static
     * fields.
     */
    private R$id() {
    }
}
