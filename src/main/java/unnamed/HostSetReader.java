package unnamed;

import java.io.IOException;
import java.util.HashSet;

/**
 * Reads the bare host strings of a "( { "host", "host", ... } )" block into a set.
 */
public final class HostSetReader implements FilterParser.ValueReader {
    public final HashSet<ByteString> hosts;

    public HostSetReader(HashSet<ByteString> hosts) {
        this.hosts = hosts;
    }

    @Override
    public void readValue(TokenReader r) throws IOException, TokenReader.TokenException {
        hosts.add(r.expectString());
    }
}
