package unnamed;

public interface BoundsListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);

    void onFling(int velocityY);
}
