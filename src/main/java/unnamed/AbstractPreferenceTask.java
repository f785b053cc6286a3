/*
 * Base adapter whose instances each hold the stats object that the service locator's stats module
 * has when the instance is created.
 */
package unnamed;

import java.util.List;

public abstract class AbstractPreferenceTask extends ExpandableAdapter {

  public final Stats preferences =
      AppContext
          .getServiceLocator()
          .getStatsModule()
          .stats;

  public AbstractPreferenceTask() {
    super();
  }

  public AbstractPreferenceTask(List<TaskBase> list) {
    super(list);
  }

}
