/*
 * FeedEvent carrying a SourceKey filter list; the copy constructor shares the same list instance.
 */
package unnamed;

import java.util.List;

public class FilterRequest extends FeedEvent
{
    public final List<SourceKey> filters;

    public FilterRequest(FeedEvent other, List<SourceKey> filters)
    {
        super(other);
        this.filters = filters;
    }

    public FilterRequest(FilterRequest other)
    {
        super(other);
        this.filters = other.filters;
    }
}
