/*
 * Two-slot message built on BinaryMessage: slot 0 holds an IntValueEnum4 and slot 1 a Boolean, and
 * both are registered with false.
 */
package unnamed;

public class PageScript extends BinaryMessage {
    public PageScript() {
        super(938, -1);
        this.putWithDefault(0, 0, false, null);
        this.putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 1899346241;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage inMessage) {
        // Merges through mergeNested, with the incoming value first. A null result leaves this
        // message's slot unchanged, and an argument that is not a PageScript fails the cast.
        BinaryMessage other = (PageScript) inMessage;
        IntValueEnum4 intValueEnum4 = BinaryMessage.mergeNested(other.getField(0), this.getField(0));
        if (intValueEnum4 != null) {
            this.putObject(0, 1, intValueEnum4);
        }
        Boolean bl = BinaryMessage.mergeNested(other.getField(1), this.getField(1));
        if (bl != null) {
            this.putObject(1, 1, bl);
        }
        return this;
    }
}
