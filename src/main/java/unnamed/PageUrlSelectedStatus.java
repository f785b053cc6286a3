package unnamed;

/**
 * What the user did in the dialog about an expired download link: opened the referring page,
 * declined, or cancelled the dialog (again, when it was cancelled before).
 */
public enum PageUrlSelectedStatus {
    OPENED,
    DECLINED,
    CANCELED,
    CANCELED_AGAIN
}
