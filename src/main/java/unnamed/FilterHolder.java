package unnamed;

public interface FilterHolder {
    /**
     * Decides whether an AdAsset passes.
     */
    public interface Filter {
        boolean accept(AdAsset adAsset);
    }
}
