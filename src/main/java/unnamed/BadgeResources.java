/*
 * Holds a single int resource identifier constant for the badge content description.
 */
package unnamed;

public final class BadgeResources {
  public static final int mtrl_badge_content_description = 2131755037;
}
