/*
 * Formatter whose appendPrefix and appendSuffix hooks write nothing, leaving all output to what
 * AbstractFormatter produces.
 */
package unnamed;

public class PlainFormatter extends AbstractFormatter {
    public PlainFormatter(final Context2 context, final String pattern, final Options options) {
        super(context, pattern, options);
    }
    
    @Override
    public void appendPrefix(final Appendable destination, int startIndex, final HtmlDocument.Appender appender) {
    }
    
    @Override
    public void appendSuffix(final Appendable destination, int startIndex, final HtmlDocument.Appender appender) {
    }
}
