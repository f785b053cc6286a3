/*
 * Holds one styleable attribute array for card views and the index constants that locate each
 * attribute's id within it.
 */
package unnamed;

public final class CardViewStyleable {
    /**
     * The position of each entry is what the CardView_* constants below point at, so reordering or
     * inserting an id shifts every later index, and the constants must change with it.
     */
    public final static int[] CardView = new int[] {
            16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739,
            2130968740, 2130968741, 2130968742, 2130968781, 2130968843, 2130968844,
            2130968845, 2130968846, 2130968847, 2130968964, 2130969075, 2130969077
    };
    /**
     * The indexes run 0 to 17, one per element of the 18-entry array; for example,
     * CardView_headerViewId = 17 addresses its last value.
     */
    public final static int CardView_android_minWidth = 0;
    public final static int CardView_android_minHeight = 1;
    public final static int CardView_cardBackgroundColor = 2;
    public final static int CardView_cardCornerRadius = 3;
    public final static int CardView_cardElevation = 4;
    public final static int CardView_cardMaxElevation = 5;
    public final static int CardView_cardOverlay = 6;
    public final static int CardView_cardPreventCornerOverlap = 7;
    public final static int CardView_cardUseCompatPadding = 8;
    public final static int CardView_clipCorners = 9;
    public final static int CardView_contentPadding = 10;
    public final static int CardView_contentPaddingBottom = 11;
    public final static int CardView_contentPaddingLeft = 12;
    public final static int CardView_contentPaddingRight = 13;
    public final static int CardView_contentPaddingTop = 14;
    public final static int CardView_enableClipping = 15;
    public final static int CardView_headerColor = 16;
    public final static int CardView_headerViewId = 17;
}
