package unnamed;

public class TabThumbnailController {
    public interface Listener {}
}
