package unnamed;

/**
 * One ad opportunity of a page: field 0 holds the ad result, field 1 whether the opportunity was
 * filled, field 2 the placement and field 3 the reason a missed one was missed.
 */
public class ContentRule extends OpenRecord {
}
