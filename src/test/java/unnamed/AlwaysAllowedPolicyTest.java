package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AlwaysAllowedPolicyTest {

    @Test
    public void itemsStayAttachedWhenThePageStops() {
        AlwaysAllowedPolicy policy = new AlwaysAllowedPolicy();
        ItemGroup group = new ItemGroup(policy);
        assertTrue(group.isAttached());
        policy.resume();
        policy.pause();
        assertTrue(group.isAttached());
    }
}
