package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class GeneratedMessageTest {
    static final class Note extends GeneratedMessage<Note, Note.Builder> {
        static final Note DEFAULT = new Note();
        String text = "";

        @Override
        public Object dynamicMethod(int method, Object arg0, Object arg1) {
            switch (RequestOrdinalMap.ordinalMap[method - 1]) {
                case 1:
                    return new Note();
                case 2:
                    return new Builder();
                default:
                    return null;
            }
        }

        static final class Builder extends GeneratedMessage.Builder<Note, Builder> {
            Builder() {
                super(DEFAULT);
            }
        }
    }

    @Test
    public void copyOnWriteLeavesTheEarlierMessageAlone() {
        Note.Builder builder = Note.DEFAULT.createBuilder();
        builder.instance.text = "first";
        Note handedOut = builder.instance;

        builder.copyOnWrite();
        builder.instance.text = "second";

        assertNotSame(handedOut, builder.instance);
        assertEquals("first", handedOut.text);
        assertEquals("second", builder.instance.text);
    }
}
