package unnamed;

/**
 * A view whose icon can be tinted with one color.
 */
public interface IconTintable {
    void setTintColor(int color);
}
