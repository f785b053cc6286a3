/*
 * Process-wide singleton holding two LiveData values and two Runnable slots, with no logic of its
 * own. Callers read and assign them directly.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

public final class RunnableHolder {

  public static final RunnableHolder INSTANCE = new RunnableHolder();

  public static final MutableLiveData<ValueHolder2> primaryHolder = new MutableLiveData<ValueHolder2>();
  public static final MutableLiveData<ValueHolder2> secondaryHolder = new MutableLiveData<ValueHolder2>();

  public static Runnable primaryRunnable;
  public static Runnable secondaryRunnable;
}
