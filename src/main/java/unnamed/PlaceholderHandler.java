package unnamed;

public class PlaceholderHandler extends TransportFactory {
    public PlaceholderHandler(int width, int height, NativeAdTransportFactory[] configs) {
    }

    @Override // unnamed.TransportFactory
    public ExpiringItem create(AdPlacement options, String mimeType, int width) {
        throw new UnsupportedOperationException();
    }
}
