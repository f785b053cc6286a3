package unnamed;

/**
 * Subclasses fill in the notification in bind; checked always starts out false.
 */
public abstract class NotificationStyle
{

    public boolean checked;
    public NotificationBuilder builder;
    public CharSequence title;
    public CharSequence subtitle;

    public NotificationStyle()
    {
        checked = false;
    }

    public abstract void bind(BuilderHelper builderhelper);
}
