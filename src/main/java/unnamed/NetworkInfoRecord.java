package unnamed;

/**
 * The network state: 0 connected, 1 metered, 2 the connection type, 3 has IPv4, 4 has IPv6, 5 all
 * addresses private.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class NetworkInfoRecord extends BinaryMessage {
    public NetworkInfoRecord() {
        super(938, -1);
        for (int field = 0; field <= 5; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "NetworkInfoRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4, 5);
        return this;
    }
}
