package unnamed;

/**
 * A page load report: 0 host index, 1 load type, 2 total time, 3 label, 4 duration, 5 first load, 6
 * completed, 7 start delay, 8 render delay, 9 compressed, 10 and 11 the characters seen, 12 and 13
 * timings, 14 network state, 15 launch kind.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PageLoadReport extends BinaryMessage {
    public PageLoadReport() {
        super(938, -1);
        for (int field = 0; field <= 15; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "PageLoadReport".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        return this;
    }
}
