/*
 * Message type whose three fields start with defaults, and whose mergeFrom folds another instance
 * into this one field by field and then returns this.
 */
package unnamed;

public class ContextMenuItem extends BinaryMessage {
    public ContextMenuItem() {
        super(938, 0xFFFFFFFF);
        this.putWithDefault(0, 0, true, null);
        this.putWithDefault(1, 0, true, null);
        this.putWithDefault(2, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return -1895519766;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage merged) {
        // merged must be a ContextMenuItem or the cast throws ClassCastException. Field 0 is
        // combined with addLongs and fields 1 and 2 with mergeObjects; a null result leaves that
        // field unchanged.
        ContextMenuItem contextMenuItem1 = (ContextMenuItem)merged;
        Object v = BinaryMessage.addLongs((Long) contextMenuItem1.getField(0), (Long) this.getField(0));
        if(v != null) {
            this.putObject(0, 1, v);
        }

        v = BinaryMessage.mergeObjects(contextMenuItem1.getField(1), this.getField(1));
        if(v != null) {
            this.putObject(1, 1, v);
        }

        v = BinaryMessage.mergeObjects(contextMenuItem1.getField(2), this.getField(2));
        if(v != null) {
            this.putObject(2, 1, v);
        }

        return this;
    }

}
