/*
 * Base for parsers that read one tagged field from a SessionInput: parseFrom reads a one-byte tag,
 * rejects any tag outside 1 to getMaxTag with an IOException, reads an int, and then hands the tag
 * to the subclass's parseField.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractFieldParser {

    public AbstractFieldParser(ParserContext message) {
    }

    public abstract void parseField(SessionInput in, int tag) throws IOException;

    public abstract int getMaxTag();

    public void parseFrom(SessionInput in) throws IOException {
        final int tag_ = in.readByte();
        if (!(tag_ < 1) &&
                tag_ <= getMaxTag()) {
            if (tag_ == 0) {
                in.readByte();
            } else {
                in.readInt();
            }
            parseField(in, tag_);
        } else {
            throw new IOException("");
        }
    }

}
