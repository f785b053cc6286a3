/*
 * Log event holding one text value; equality, hashing and the Log{content=...} string are all
 * based only on that content.
 */
package unnamed;

public final class LogMessage extends Report.Session.Event.LogBase
{
    public final String content;
    
    public LogMessage(final String content, final Unused unused) {
        this.content = content;
    }
    
    @Override
    public boolean equals(final Object o) {
        return o == this || (o instanceof Report.Session.Event.LogBase && this.content.equals(((LogMessage)o).content));
    }
    
    @Override
    public int hashCode() {
        // The content's hash is XORed with 1000003, so equal contents always give equal hashes.
        return (1000003 ^ this.content.hashCode());
    }
    
    @Override
    public String toString() {
        return "Log{content=" + this.content + "}";
    }
}
