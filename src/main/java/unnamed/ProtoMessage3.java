/*
 * Models a binary message with eight indexed fields. Indices 0, 1, 2 and 5 hold longs registered
 * with a default of 0 and must be present before writing. Indices 3, 4, 6 and 7 hold lists of
 * tags, rules, groups and bookmarks. Getters expose the lists as read-only views, and mergeFrom
 * folds another message into this one field by field.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ProtoMessage3 extends BinaryMessage
{
    public ProtoMessage3()
    {
        super(938, 1);
        putWithDefault(0, -1, false, 0L);
        putWithDefault(1, -1, false, 0L);
        putWithDefault(2, -1, false, 0L);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, -1, false, 0L);
        putWithDefault(6, 0, false, null);
        putWithDefault(7, 0, false, null);
    }

    public List<GroupEntry> getGroups()
    {
        // An unset field yields null rather than an empty list, and the wrapper stops callers from
        // changing the stored list through it.
        List list = (List) getField(6);
        return list == null ? null : Collections.unmodifiableList(list);
    }

    public List<BookmarkEntry> getBookmarks()
    {
        List list = (List) getField(7);
        return list == null ? null : Collections.unmodifiableList(list);
    }

    public List<String> getTags()
    {
        List list = (List) getField(3);
        return list == null ? null : Collections.unmodifiableList(list);
    }

    public List<RuleEntry> getRules()
    {
        List list = (List) getField(4);
        return list == null ? null : Collections.unmodifiableList(list);
    }

    @Override
    public void onBeforeWrite()
    {
        // Runs before serialization and checks each long field; the list fields are not required.
        requireField(0);
        requireField(1);
        requireField(2);
        requireField(5);
    }

    @Override
    public int getTypeId()
    {
        return 1081023855;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binarymessage)
    {
        // Each long field combines the other message's value with this one's through addLongs and
        // is stored back only when the result is non-null, so a field missing in both messages
        // stays unset.
        Long long1 = addLongs((Long) ((ProtoMessage3) binarymessage).getField(0), (Long) getField(0));
        if (long1 != null)
            putObject(0, -1, long1);
        long1 = addLongs((Long) ((ProtoMessage3) binarymessage).getField(1), (Long) getField(1));
        if (long1 != null)
            putObject(1, -1, long1);
        long1 = addLongs((Long) ((ProtoMessage3) binarymessage).getField(2), (Long) getField(2));
        if (long1 != null)
            putObject(2, -1, long1);
        // List fields follow the same pattern with concatLists and are written back with 1 where
        // the long fields use -1.
        List list = concatLists((List) ((ProtoMessage3) binarymessage).getField(3), (List) getField(3));
        if (list != null)
            putObject(3, 1, list);
        list = concatLists((List) ((ProtoMessage3) binarymessage).getField(4), (List) getField(4));
        if (list != null)
            putObject(4, 1, list);
        long1 = addLongs((Long) ((ProtoMessage3) binarymessage).getField(5), (Long) getField(5));
        if (long1 != null)
            putObject(5, -1, long1);
        list = concatLists((List) ((ProtoMessage3) binarymessage).getField(6), (List) getField(6));
        if (list != null)
            putObject(6, 1, list);
        list = concatLists((List) ((ProtoMessage3) binarymessage).getField(7), (List) getField(7));
        if (list != null)
            putObject(7, 1, list);
        // Returns this for chaining; the argument is cast to ProtoMessage3 on every read, so any
        // other subtype throws ClassCastException.
        return this;
    }
}
