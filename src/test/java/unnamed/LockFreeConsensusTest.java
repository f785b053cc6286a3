/*
 * Checks that LockFreeConsensus decides only once. The first processed proposal becomes the result
 * of every later process call and is the value onDecided receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LockFreeConsensusTest {
    /**
     * Each call proposes its own argument, so the decision shows which call won.
     */
    static class Op extends LockFreeConsensus<String> {
        Object decided;

        @Override
        public void onDecided(String affected, Object decision) {
            decided = decision;
        }

        @Override
        public Object proposeValue(String affected) {
            return affected;
        }
    }

    @Test
    public void theFirstProposalStands() {
        Op op = new Op();
        assertEquals("a", op.process("a"));
        // "b" is proposed, but "a" was already decided and is returned.
        assertEquals("a", op.process("b"));
        assertEquals("a", op.decided);
    }
}
