/*
 * Represents a markup comment node that writes its data between comment delimiters. When the data
 * begins with ! or ?, it can be parsed again as a declaration element.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;

public class CommentNode extends LeafMarkupNode {
    public CommentNode(String data) {
        this.value = data;
    }

    public boolean isDeclaration() {
        String data = this.getData();
        return data.length() > 1 && (data.startsWith("!") || data.startsWith("?"));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (CommentNode)super.copyNode();
    }

    @Override
    public MarkupNode copyNode() {
        return (CommentNode)super.copyNode();
    }

    @Override
    public String toString() {
        return this.toMarkup();
    }

    @Override
    public String nodeName() {
        return "#comment";
    }

    @Override
    public void appendOpeningTag(Appendable accum, int depth, MarkupDocument.StatusHandler out) throws IOException {
        // Indents only in pretty-print mode, and then only when siblingIndex is 0 and sibling is
        // an element with a block tag, or when outline output is on.
        if (out.prettyPrint && (this.siblingIndex == 0 && this.sibling instanceof AbstractFormatter && ((AbstractFormatter)this.sibling).tag.isBlock || out.outline)) {
            this.indent(accum, depth, out);
        }

        accum.append("<!--").append(this.getData()).append("-->");
    }

    @Override
    public void appendClosingTag(Appendable accum, int depth, MarkupDocument.StatusHandler out) {
    }

    public DeclarationNode parseElement() {
        String data = this.getData();
        // Drops the first and last characters and wraps the rest in angle brackets, so the data
        // ?xml version="1.0"? becomes <xml version="1.0">.
        String markup = StringUtils.newBuilder("<").append(data.substring(1, data.length() - 1)).append(">").toString();
        String baseUri = this.getBaseUri();
        MarkupParser parser = new MarkupParser(new XmlBuilder());
        AbstractFormatter document = parser.treeBuilder.parse(new StringReader(markup), baseUri, parser);
        DeclarationNode declaration;
        if (document.children().size() > 0) {
            AbstractFormatter element = (AbstractFormatter)document.childElements().get(0);
            // The tag name is normalized by the parsed document's settings; the flag is true only
            // for data starting with !.
            declaration = new DeclarationNode(NotificationPresenter1.getParser(document).settings.normalizeTag(element.tag.name), data.startsWith("!"));
            declaration.attributes().addAll(element.attributes());
        } else {
            declaration = null;
        }

        return declaration;
    }
}
