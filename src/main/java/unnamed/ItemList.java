/*
 * List of formatters with two overrides. clone builds a new list from each element's own clone()
 * rather than copying references the way ArrayList.clone does. toString joins each element's text
 * output, one per line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemList extends ArrayList<AbstractFormatter> {

    public ItemList() {
        super();
    }

    public ItemList(int capacity) {
        super(capacity);
    }

    public ItemList(List<AbstractFormatter> collection) {
        super(collection);
    }

    @Override
    public Object clone() {
        ItemList copy = new ItemList(size());
        Iterator<AbstractFormatter> iter = iterator();
        while (iter.hasNext()) {
            copy.add(iter.next().clone());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder list = TextBuilders.obtain();
        boolean first = true;
        Iterator<AbstractFormatter> iter = iterator();
        while (iter.hasNext()) {
            TextFormatter formatter = iter.next();
            if (!first) {
                list.append("\n");
            }
            first = false;
            list.append(formatter.toText());
        }
        return TextBuilders.finish(list);
    }
}
