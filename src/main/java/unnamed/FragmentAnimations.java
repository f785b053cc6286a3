/*
 * Holds fixed int identifiers named for fragment enter and exit transitions, so code can refer to
 * them by name instead of by number.
 */
package unnamed;

public final class FragmentAnimations {
   public static final int fragment_close_enter = 2130772000;
   public static final int fragment_close_exit = 2130772001;
   public static final int fragment_fade_enter = 2130772004;
   public static final int fragment_fade_exit = 2130772005;
   public static final int fragment_fast_out_extra_slow_in = 2130772007;
   public static final int fragment_open_enter = 2130772008;
   public static final int fragment_open_exit = 2130772009;
}
