package unnamed;

/** The format conditions of an ad placement in a server response (nothing reads them yet). */
public class PlacementFormat {
}
