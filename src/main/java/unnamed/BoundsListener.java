package unnamed;

public interface BoundsListener {
    void onBoundsChanged(int left, int top, int right, int bottom);

    void onVisibilityChanged(int visibility);
}
