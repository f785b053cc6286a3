package unnamed;

/**
 * What a click on an ad opens, by the number the ad server sends as "clickType": a web page in the
 * app, a store page, or a download. DEFAULT stands for any number the app does not know.
 */
public enum ClickType {
    DEFAULT(0),
    WEBPAGE(1),
    MARKET(2),
    DOWNLOAD(3);

    public final int value;

    ClickType(int value) {
        this.value = value;
    }
}
