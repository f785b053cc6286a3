/*
 * Models an element in a markup tree: it holds a tag descriptor, a lazily created attribute map
 * and a child list, and renders its children back to markup or to plain text. appendChild detaches
 * a child from any old parent and records its sibling index. The child list is an owner-aware
 * ChildNodeList whose checkMutable hook clears the element-only view that childElementList caches.
 * The base URI is kept as an attribute under a reserved key and found by walking up parents.
 * Serialisation splits each element into a head and a tail so html can recurse between them.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AbstractFormatter extends MarkupNode {
    /**
     * Reserved attribute key for the base URI; baseUri() searches for it up the parent chain and
     * doSetBaseUri writes it.
     */
    public static final String BASE_URI_KEY = "/baseUri";
    /**
     * Shared empty sentinel for childless elements; ensureChildNodes compares against it by
     * identity to decide when to allocate a real list.
     */
    public static final List<MarkupNode> EMPTY_CHILDREN;
    /**
     * Held weakly so the cached list can be dropped by the garbage collector; childElementList
     * then rebuilds it on the next call.
     */
    public WeakReference<List<AbstractFormatter>> childElementsCache;
    public List<MarkupNode> childNodes;
    /**
     * Stays null until needed; attributes() creates it lazily and hasAttributes only tests it for
     * null.
     */
    public Options attributes;
    public Context2 tag;

    static {
        Pattern.compile("\\s+");
        EMPTY_CHILDREN = Collections.emptyList();
    }

    /**
     * A non-null baseUri is written under BASE_URI_KEY, which creates the attribute map even when
     * attributes was passed as null.
     */
    public AbstractFormatter(Context2 tag, String baseUri, Options attributes) {
        CoroutineBuilders.notNull(tag);
        this.childNodes = EMPTY_CHILDREN;
        this.attributes = attributes;
        this.tag = tag;
        if (baseUri != null) {
            CoroutineBuilders.notNull(baseUri);
            attributes().put(BASE_URI_KEY, baseUri);
        }
    }

    /**
     * CDATA, and text under a whitespace-preserving element, is copied as is; other text is
     * normalised, with the builder's trailing-whitespace state passed in so the preceding text is
     * taken into account.
     */
    public static void appendNormalisedText(StringBuilder accum, PlainTextNode textNode) {
        String text = textNode.getWholeText();
        if (!preservesWhitespace(textNode.parentNode) && !(textNode instanceof CDataNode)) {
            TextBuffers.appendNormalisedWhitespace(accum, text, PlainTextNode.lastCharIsWhitespace(accum));
        } else {
            accum.append(text);
        }
    }

    /**
     * Null or non-element nodes give false. The loop checks at most six elements, so with a
     * preserving tag seven levels up, i runs 0 to 5 and the result is false.
     */
    public static boolean preservesWhitespace(MarkupNode node) {
        AbstractFormatter el;
        if (!(node instanceof AbstractFormatter)) {
            return false;
        }
        int i = 0;
        el = (AbstractFormatter) node;
        // only the node and up to five of its ancestors are checked
        do {
            if (el.tag.preserveWhitespace) {
                return true;
            }
            el = (AbstractFormatter) el.parentNode;
        } while (++i < 6 && el != null);
        return false;
    }

    @Override // unnamed.MarkupNode
    public MarkupNode parent() {
        return (AbstractFormatter) this.parentNode;
    }

    @Override // unnamed.MarkupNode
    public MarkupNode root() {
        // Follows parentNode links until one is null; an element with no parent returns itself.
        MarkupNode rootEl = this;
        while (true) {
            MarkupNode parent = rootEl.parentNode;
            if (parent == null) {
                return (AbstractFormatter) rootEl;
            }
            rootEl = parent;
        }
    }

    /**
     * Removing the child from its old parent first keeps it out of two child lists.
     * ensureChildNodes swaps the shared empty list for a mutable one before add. With two children
     * already present, the new child gets sibling index 2.
     */
    public AbstractFormatter appendChild(MarkupNode child) {
        CoroutineBuilders.notNull(child);
        CoroutineBuilders.notNull(this);
        MarkupNode oldParent = child.parentNode;
        if (oldParent != null) {
            oldParent.removeChild(child);
        }
        child.parentNode = this;
        ensureChildNodes();
        this.childNodes.add(child);
        child.siblingIndex = this.childNodes.size() - 1;
        return this;
    }

    public AbstractFormatter attr(String key, String value) {
        super.setAttribute(key, value);
        return this;
    }

    /**
     * Returns the cached list while the weak reference still holds it; otherwise it filters
     * childNodes in order, keeping only elements, and caches the new list, which callers then
     * share.
     */
    public final List<AbstractFormatter> childElementList() {
        WeakReference<List<AbstractFormatter>> weakReference = this.childElementsCache;
        if (weakReference != null) {
            List<AbstractFormatter> children = weakReference.get();
            if (children != null) {
                return children;
            }
        }
        int size = this.childNodes.size();
        ArrayList arrayList = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            MarkupNode node = this.childNodes.get(i);
            if (node instanceof AbstractFormatter) {
                arrayList.add((AbstractFormatter) node);
            }
        }
        this.childElementsCache = new WeakReference<>(arrayList);
        return arrayList;
    }

    public ItemList childElements() {
        return new ItemList(childElementList());
    }

    @Override // unnamed.MarkupNode
    public AbstractFormatter clone() {
        return (AbstractFormatter) super.shallowClone();
    }

    /**
     * Builds inner markup by node type: raw and comment data are copied verbatim, CDATA without
     * escaping, plain text escaped, and child elements as head, recursive inner html, then tail,
     * each with a fresh Appender at depth 0. CDataNode is tested before PlainTextNode so CDATA
     * content is never escaped.
     */
    public String html() {
        StringBuilder accum = TextBuffers.borrowBuilder();
        for (MarkupNode node : this.childNodes) {
            if (node instanceof RawDataNode) {
                accum.append(((RawDataNode) node).getWholeData());
            } else if (node instanceof CommentNode) {
                accum.append(((CommentNode) node).getData());
            } else if (node instanceof AbstractFormatter) {
                AbstractFormatter element = (AbstractFormatter) node;
                Formatter2.Appender out = new Formatter2.Appender();
                // The head and tail methods declare IOException because they accept any
                // Appendable; rethrowing it unchecked means html() needs no throws clause.
                try {
                    element.outerHtmlHead(accum, 0, out);
                    accum.append(element.html());
                    element.outerHtmlTail(accum, 0, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else if (node instanceof CDataNode) {
                accum.append(((CDataNode) node).getWholeText());
            } else if (node instanceof PlainTextNode) {
                accum.append(escapeText(((PlainTextNode) node).getWholeText()));
            }
        }
        return TextBuffers.releaseBuilder(accum);
    }

    private static String escapeText(String text) {
        // Ampersand is replaced first; otherwise the & in an already written &lt; would become
        // &amp;lt;. For example, "a<b" becomes "a&lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override // unnamed.MarkupNode
    public Options attributes() {
        // Creating the map here means any call to attributes() makes hasAttributes true from then
        // on.
        if (!hasAttributes()) {
            this.attributes = new Options();
        }
        return this.attributes;
    }

    @Override // unnamed.MarkupNode
    public String baseUri() {
        // Elements without an attribute map are skipped without creating one. The first stored
        // value going upward wins, and the result is the empty string when no ancestor has the
        // key.
        String key = BASE_URI_KEY;
        for (AbstractFormatter el = this; el != null; el = (AbstractFormatter) el.parentNode) {
            if (el.hasAttributes() && el.attributes.hasKey(key)) {
                return el.attributes.get(key);
            }
        }
        return "";
    }

    @Override // unnamed.MarkupNode
    public int childNodeSize() {
        return this.childNodes.size();
    }

    @Override // unnamed.MarkupNode
    public MarkupNode shallowClone() {
        return clone();
    }

    /**
     * The clone gets its own attribute copy and a ChildNodeList it owns, so changes to its list
     * clear its own cache, not this element's. The base URI is resolved through this element's
     * ancestors and written onto the clone after attributes are set, so the clone keeps it when
     * detached and the write is not overwritten.
     */
    @Override // unnamed.MarkupNode
    public MarkupNode doClone(MarkupNode parent) {
        AbstractFormatter clone = (AbstractFormatter) super.doClone(parent);
        Options options = this.attributes;
        clone.attributes = options != null ? options.clone() : null;
        clone.childNodes = new ChildNodeList(clone, this.childNodes.size());
        clone.childNodes.addAll(this.childNodes);
        String baseUri = baseUri();
        CoroutineBuilders.notNull(baseUri);
        clone.doSetBaseUri(baseUri);
        return clone;
    }

    @Override // unnamed.MarkupNode
    public void doSetBaseUri(String baseUri) {
        attributes().put(BASE_URI_KEY, baseUri);
    }

    @Override // unnamed.MarkupNode
    public MarkupNode empty() {
        this.childNodes.clear();
        return this;
    }

    @Override // unnamed.MarkupNode
    public List<MarkupNode> ensureChildNodes() {
        // The first real list is created with capacity 4 and owned by this element.
        if (this.childNodes == EMPTY_CHILDREN) {
            this.childNodes = new ChildNodeList(this, 4);
        }
        return this.childNodes;
    }

    @Override // unnamed.MarkupNode
    public boolean hasAttributes() {
        return this.attributes != null;
    }

    @Override // unnamed.MarkupNode
    public String nodeName() {
        return this.tag.name;
    }

    @Override // unnamed.MarkupNode
    public void outerHtmlHead(Appendable accum, int depth, Formatter2.Appender out) throws IOException {
        if (out.prettyPrint) {
            boolean formatAsBlock = this.tag.formatAsBlock
                    || (this.parentNode != null && ((AbstractFormatter) this.parentNode).tag.formatAsBlock)
                    || out.outline;
            if (formatAsBlock) {
                MarkupNode parent = this.parentNode;
                // A child at siblingIndex 0 has no previous sibling, so it is never inlineable and
                // is indented.
                boolean inlineable = !this.tag.block && !this.tag.empty && parent != null && ((AbstractFormatter) parent).tag.block
                        && (siblingIndex > 0 ? parent.ensureChildNodes().get(siblingIndex - 1) : null) != null
                        && !out.outline;
                if (!inlineable) {
                    if (accum instanceof StringBuilder) {
                        if (((StringBuilder) accum).length() > 0) {
                            indent(accum, depth, out);
                        }
                    } else {
                        indent(accum, depth, out);
                    }
                }
            }
        }
        accum.append('<').append(this.tag.name);
        Options options = this.attributes;
        if (options != null) {
            options.appendHtml(accum, out);
        }
        // A childless empty or self-closing tag is closed in the head, and outerHtmlTail then
        // writes nothing. In HTML syntax an empty tag ends with a bare >, and every other case
        // ends with " />".
        if (this.childNodes.isEmpty() && (this.tag.empty || this.tag.selfClosing)) {
            if (out.syntax == Formatter2.Appender.Syntax.html && this.tag.empty) {
                accum.append('>');
                return;
            }
            accum.append(" />");
            return;
        }
        accum.append('>');
    }

    @Override // unnamed.MarkupNode
    public void outerHtmlTail(Appendable accum, int depth, Formatter2.Appender out) throws IOException {
        if (!this.childNodes.isEmpty() || !(this.tag.empty || this.tag.selfClosing)) {
            // The closing tag is indented only when pretty printing an element that has children
            // and whose tag formats as a block. In outline mode it is also indented unless the
            // only child is a text node, so <p>hi</p> stays on one line.
            if (out.prettyPrint && !this.childNodes.isEmpty() && (this.tag.formatAsBlock || (out.outline && (this.childNodes.size() > 1 || (this.childNodes.size() == 1 && !(this.childNodes.get(0) instanceof PlainTextNode)))))) {
                indent(accum, depth, out);
            }
            accum.append("</").append(this.tag.name).append('>');
        }
    }

    /**
     * Child list that knows its owning element; its checkMutable hook clears the owner's
     * childElementsCache so the element-only view is rebuilt.
     */
    public static final class ChildNodeList extends GuardedArrayList<MarkupNode> {
        public final AbstractFormatter owner;

        public ChildNodeList(AbstractFormatter owner, int initialCapacity) {
            super(initialCapacity);
            this.owner = owner;
        }

        @Override // unnamed.GuardedArrayList
        public void checkMutable() {
            this.owner.childElementsCache = null;
        }
    }

    /**
     * Reads only direct children: text is normalised, a br adds one space unless the builder
     * already ends in whitespace, and other elements add nothing. Children "a", <br>, "b" give "a
     * b" after the trim.
     */
    public String text() {
        StringBuilder accum = TextBuffers.borrowBuilder();
        for (MarkupNode child : this.childNodes) {
            if (child instanceof PlainTextNode) {
                appendNormalisedText(accum, (PlainTextNode) child);
            } else if ((child instanceof AbstractFormatter) && ((AbstractFormatter) child).tag.name.equals("br") && !PlainTextNode.lastCharIsWhitespace(accum)) {
                accum.append(" ");
            }
        }
        return TextBuffers.releaseBuilder(accum).trim();
    }

    public String wholeText() {
        StringBuilder accum = TextBuffers.borrowBuilder();
        // Unlike text(), this hands a TextCollector and this element to traverse, so text in
        // nested elements is included.
        CoroutineBuilders.traverse(new TextCollector(this, accum), this);
        return TextBuffers.releaseBuilder(accum).trim();
    }

    /**
     * Compares by identity, not equals, so equal-looking elements at different positions are told
     * apart.
     */
    public static <E extends AbstractFormatter> int indexInList(AbstractFormatter search, List<E> elements) {
        int size = elements.size();
        for (int i = 0; i < size; i++) {
            E element = elements.get(i);
            if (element == search) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Counts only element siblings, so text and comment nodes do not shift the index; a detached
     * element reports 0.
     */
    public int elementSiblingIndex() {
        if (parentNode == null) {
            return 0;
        }
        return indexInList(this, ((AbstractFormatter) parentNode).childElementList());
    }

    /**
     * Returns null for a detached element and for the first element child.
     */
    public AbstractFormatter previousElementSibling() {
        if (parentNode == null) {
            return null;
        }
        List<AbstractFormatter> siblings = ((AbstractFormatter) parentNode).childElementList();
        int index = indexInList(this, siblings);
        if (index > 0) {
            return siblings.get(index - 1);
        }
        return null;
    }

    /**
     * An empty query is rejected before parsing; matches are collected from this element's subtree
     * using the parsed matcher.
     */
    public ItemList select(String query) {
        CoroutineBuilders.notEmpty(query);
        ElementMatcher evaluator = SelectorParser.parse(query);
        CoroutineBuilders.notNull(evaluator);
        CoroutineBuilders.notNull(this);
        return CoroutineBuilders.collect(evaluator, this);
    }
}
