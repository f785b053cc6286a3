package unnamed;

/** The host view that shows an ad's creative views (com.opera.ad.MediaView). */
public interface MediaContainer {
}
