package unnamed;

import android.text.TextUtils;

/**
 * A news category of the discover feed, as the server lists it; as a SourceKey its key is the id.
 * The default category (top news) has an empty id. Categories are the same when their ids are.
 */
public final class Category extends SourceKey {

    public final String id;
    public final String name;

    public Category(String id, String name) {
        super(id, name);
        this.id = id;
        this.name = name;
    }

    public boolean isDefault() {
        return TextUtils.isEmpty(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && TextUtils.equals(id, ((Category) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
