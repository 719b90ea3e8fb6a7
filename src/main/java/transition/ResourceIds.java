/*
 * Integer ids for views and view tags, kept as static final fields; most get their value inline
 * and two get theirs in the static block.
 */
package transition;

public final class ResourceIds {

    /**
     * Inline values are compile-time constants, so javac copies them into every class that reads
     * them; a changed value reaches those classes only after they are recompiled.
     */
    public static final int action_container = 0x7f0a0031;

    public static final int action_divider = 0x7f0a0033;

    public static final int action_image = 0x7f0a0034;

    public static final int action_text = 0x7f0a003a;

    public static final int actions = 0x7f0a003b;

    public static final int async = 0x7f0a0047;

    public static final int blocking = 0x7f0a004f;

    public static final int chronometer = 0x7f0a0065;

    public static final int forever = 0x7f0a00d6;

    public static final int ghost_view = 0x7f0a00e4;

    public static final int icon = 0x7f0a0197;

    public static final int icon_group = 0x7f0a019a;

    public static final int info = 0x7f0a019f;

    public static final int italic = 0x7f0a01a4;

    public static final int line1 = 0x7f0a01b2;

    public static final int line3 = 0x7f0a01b3;

    public static final int normal = 0x7f0a01da;

    public static final int notification_background = 0x7f0a01dc;

    public static final int notification_main_column = 0x7f0a01dd;

    public static final int notification_main_column_container = 0x7f0a01de;

    public static final int parent_matrix = 0x7f0a0201;

    public static final int right_icon = 0x7f0a021f;

    public static final int right_side = 0x7f0a0220;

    public static final int save_image_matrix = 0x7f0a0223;

    /**
     * Blank final given its value in the static block, so it is not a compile-time constant: it is
     * read at run time and cannot be a switch case label.
     */
    public static final int save_non_transition_alpha;

    public static final int save_scale_type = 0x7f0a0225;

    public static final int tag_transition_group = 0x7f0a0269;

    public static final int tag_unhandled_key_event_manager = 0x7f0a026a;

    public static final int tag_unhandled_key_listeners = 0x7f0a026b;

    public static final int text = 0x7f0a026c;

    public static final int text2 = 0x7f0a026d;

    public static final int time = 0x7f0a027a;

    public static final int title = 0x7f0a027b;

    public static final int transition_current_scene;

    public static final int transition_layout_save = 0x7f0a0286;

    public static final int transition_position = 0x7f0a0287;

    public static final int transition_scene_layoutid_cache = 0x7f0a0288;

    public static final int transition_transform = 0x7f0a0289;

    static {
        // Runs once at class initialisation; each blank final must be assigned exactly once here
        // or the class does not compile.
        save_non_transition_alpha = 0x7f0a0224;
        transition_current_scene = 0x7f0a0285;
    }
}
