package unnamed;

/**
 * The states that the favorites notification bar reports.
 */
public enum FavoriteBarData {
    STATE_A,
    STATE_B,
    STATE_C
}
