package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

/**
 * Base class for stateful, observable View Models.
 */
public abstract class StateHolder5<V> extends KeyValueHolder {
  public V state;

  /**
   * Observable copy of {@link #state}, updated by {@link #dispatch}.
   */
  public final MutableLiveData<V> liveState;

  /**
   * liveState starts out holding the initial state.
   */
  public StateHolder5(V state) {
    this.state = state;
    this.liveState = new MutableLiveData<>(this.state);
  }

  /**
   * Passes action to reducer, updating the View Model's state.
   *
   * @param action message that indicates how to change the view model's state
   * @param shouldPublish if true, post state change to UI
   * @param defaultsMask bit 4 set means shouldPublish defaults to true
   */
  public static void dispatch(StateHolder5 thiz,
                              TwoArgFunction reducer,
                              Object action,
                              boolean shouldPublish,
                              int defaultsMask,
                              Object marker) {
    // Bit 4 forces publishing, whatever value was passed.
    if ((defaultsMask & 4) != 0) {
      shouldPublish = true;
    }
    if (thiz == null) {
      throw new NullPointerException();
    }
    Intrinsics.checkNotNullParameter(reducer, "reducer");

    // state changes even when shouldPublish is false, so liveState can lag behind it until a later
    // dispatch publishes.
    Object newState = thiz.state = reducer.invoke(thiz.state, action);
    if (shouldPublish) {
      thiz.liveState.setValue(newState);
    }
  }
}
