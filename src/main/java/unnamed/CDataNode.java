/*
 * A markup text node whose output wraps its raw text in CDATA delimiters, reports the node name
 * "#cdata", and makes copies through clone.
 */
package unnamed;

import java.io.IOException;

public class CDataNode extends TextContentNode {
    public CDataNode(String text) {
        super(text);
    }

    @Override
    public CDataNode clone() {
        return (CDataNode)super.clone();
    }

    @Override
    public MarkupNode copyNode() {
        return this.clone();
    }

    @Override
    public String nodeName() {
        return "#cdata";
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, Formatter.Appender formatter) throws IOException {
        // The raw text goes out unescaped, and the closing delimiter is written separately by
        // outerHtmlTail.
        accum.append("<![CDATA[").append(this.getRawText());
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, Formatter.Appender formatter) {
        try {
            accum.append("]]>");
        } catch (IOException e) {
            // The tail method declares no IOException, so an append failure is rethrown as
            // WrappedIOException, which must therefore be unchecked.
            throw new WrappedIOException(e);
        }
    }
}
