package unnamed;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

/**
 * Subclasses fill in the notification in apply; checked always starts out false.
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

    public abstract void apply(NotificationBuilderWithBuilderAccessor builderHolder);
}
