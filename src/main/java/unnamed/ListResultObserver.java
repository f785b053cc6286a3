/*
 * Observer that passes each changed value to the presenter's view as a list; a value that is not a
 * List throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class ListResultObserver<T> implements Observer2 {
  
  public final ListPresenter presenter;

  public ListResultObserver(ListPresenter presenter) {
    this.presenter = presenter;
  }  
  
  @Override
  public void onChanged(Object value) {
    presenter.view.showList((List) value);
  }
  
}
