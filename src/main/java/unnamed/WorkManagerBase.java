/*
 * Base for a work manager with abstract methods for unique periodic enqueueing and lookup by name.
 * beginUniqueWork starts a continuation for a single one-time request under a unique name and an
 * existing-work policy.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.List;

@SuppressLint("AddedAbstractMethod")
public abstract class WorkManagerBase {

   public abstract WorkOperation enqueueUnique(String uniqueName, ExistingPolicy policy, PeriodicWorkRequest request);

   public abstract WorkOperation getWorkByName(String name);

   public final ValueProvider3 beginUniqueWork(String uniqueName, ExistingPolicy policy, OneTimeWorkRequest request) {
      List requests = Collections.singletonList(request);
      // This instance must also be a JobScheduler; otherwise the cast throws ClassCastException.
      JobScheduler workManager = (JobScheduler)this;
      if(!requests.isEmpty()) {
         return new WorkContinuation(workManager, uniqueName, policy, requests, null);
      } else {
         throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
      }
   }
}
