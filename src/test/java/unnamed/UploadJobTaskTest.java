/*
 * Checks that running an UploadJobTask reports the job finished with no reschedule. A lambda
 * JobFinishCallback, wrapped in JobServiceHelper, records the flag it receives, and after run()
 * that flag must be false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadJobTaskTest {

    @Test
    public void tellsTheServiceTheJobIsDoneWithoutReschedule() {
        // Starting at null means a callback that never fires fails the test instead of passing as
        // false.
        final Boolean[] reschedule = {null};
        JobFinishCallback service = (params, needsReschedule) -> reschedule[0] = needsReschedule;
        new UploadJobTask(new JobServiceHelper(service), new MeasurementLog("test"), null).run();
        assertEquals(Boolean.FALSE, reschedule[0]);
    }
}
