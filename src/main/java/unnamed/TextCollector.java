/*
 * Traversal callback that collects an element subtree's text into the builder it is given. Text
 * nodes are normalised as they are appended, and block or br elements add a separating space when
 * the builder does not already end in whitespace.
 */
package unnamed;

public class TextCollector implements ItemClickCallback {
    public final StringBuilder builder;

    public TextCollector(AbstractFormatter el, StringBuilder accum) {
        this.builder = accum;
    }

    @Override
    public void onItemClick(MarkupNode node, int depth) {
        if (node instanceof PlainTextNode) {
            AbstractFormatter.appendNormalisedText(builder, (PlainTextNode) node);
        } else if ((node instanceof AbstractFormatter) && builder.length() > 0) {
            if ((((AbstractFormatter) node).tag.block || ((AbstractFormatter) node).tag.name.equals("br")) && !PlainTextNode.lastCharIsWhitespace(builder)) {
                builder.append(' ');
            }
        }
    }

    @Override
    public void onItemLongClick(MarkupNode node, int depth) {
        if (node instanceof AbstractFormatter) {
            AbstractFormatter el = (AbstractFormatter) node;
            // A block element followed by a text sibling adds a space so the two texts do not run
            // together.
            if (el.tag.block && (node.nextSibling() instanceof PlainTextNode) && !PlainTextNode.lastCharIsWhitespace(builder)) {
                builder.append(' ');
            }
        }
    }
}
