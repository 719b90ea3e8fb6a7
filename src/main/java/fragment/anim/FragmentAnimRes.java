/*
 * Holds int identifiers for fragment enter, exit and interpolator animations. Only
 * fragment_fast_out_extra_slow_in is a compile-time constant; the others are set in the static
 * initializer, so they cannot serve as switch case labels.
 */
package fragment.anim;

public final class FragmentAnimRes {
    public static final int fragment_close_enter;
    public static final int fragment_close_exit;
    public static final int fragment_fade_enter;
    public static final int fragment_fade_exit;
    public static final int fragment_fast_out_extra_slow_in = 2130772003;
    public static final int fragment_open_enter;
    public static final int fragment_open_exit;

    static {
        fragment_close_enter = 2130771999;
        fragment_close_exit = 2130772000;
        fragment_fade_enter = 2130772001;
        fragment_fade_exit = 2130772002;
        fragment_open_enter = 2130772004;
        fragment_open_exit = 2130772005;
    }
}
