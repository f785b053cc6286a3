package unnamed;

/** How the user answered the sheet that offers to share the location for local news. */
public enum LocationSharingChoice {
    ACCEPTED,
    DECLINED,
    DISMISSED
}
