/*
 * Fragment that shows one speed-dial folder as a grid with an editable title, and saves the title
 * when it closes. onCreateView resolves the folder by entry id and builds the adapter and
 * controller. onStart creates two drag helpers over a shared drag area, one for popup content and
 * one for the grid, and onStop releases them, so the helpers exist only between onStart and
 * onStop. A bus subscriber registered in onAttach and removed in onDestroy closes the fragment
 * when its folder is deleted.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.favorites.BaseFavoritesAdapterListener;
import com.opera.android.favorites.FavoriteRecyclerViewPopup;
import com.opera.android.favorites.FavoriteRemovedEvent;
import com.opera.android.favorites.NativeFavorite;
import com.opera.mini.pro.R;

public class FavoriteFolderFragment extends BaseFragment
  implements TextView.OnEditorActionListener, FragmentCallbacks {

  public FavoriteFolder folder;

  public FavoriteRecyclerViewPopup folderGrid;
  public FavoriteFolderController folderController;

  public FavoriteAdapter folderAdapter;
  public BaseFavoritesAdapterListener adapterListener;

  public DragHelper contentDragHelper;
  public DragHelper folderDragHelper;

  public FavoriteRemovedHandler removedListener;

  public static void saveFolderName(FavoriteFolderFragment fragment) {
    fragment.saveNameAndClose();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    removedListener = new FavoriteRemovedHandler();
    EventBus.register(removedListener);

    // Opening an item's menu starts a drag through the content helper, so this relies on onStart
    // having created that helper.
    adapterListener = new BaseFavoritesAdapterListener(context) {
      @Override
      public void onMenuShown(View view, FavoriteItem item) {
        contentDragHelper.startDrag(view, item);
      }
    };
  }

  public final void saveNameAndClose() {
    if (attached) return;

    View view = getView();
    if (view != null) {
      EditText nameEditText = view.findViewById(R.id.folder_name);
      // The folder is null once the removal handler has cleared it; then only the keyboard is
      // hidden and the fragment closes without writing a title.
      if (folder != null) {
        folder.setTitle(nameEditText.getText().toString());
      }
      ViewUtils.hideKeyboard(getActivity());
    }
    close();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_favorite_folder, container, false);

    // Saved state wins over arguments so a recreated fragment reopens the same folder; both carry
    // the id under entry_id.
    Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();
    NativeFolderFavorite root = ((SavedPageHolder) AppContext.getFavoriteManager()).speedDialFolder;
    // Both the bundle and the lookup result are checked, so a missing bundle or an id no longer in
    // the speed-dial tree throws here.
    this.folder = (FavoriteFolder) Checks.checkNotNull(root.findById(Checks.checkNotNull(arguments).getLong("entry_id")));

    folderGrid = view.findViewById(R.id.folder_grid);

    View dimmer = view.findViewById(R.id.favorite_folder_dimmer);
    dimmer.setOnClickListener(v -> saveNameAndClose());

    folderAdapter = new FavoriteAdapter(getContext(), AppContext.getFavoriteManager(), this.folder);
    folderGrid.setSelectableAdapter(folderAdapter);

    FavoriteItem item = this.folder;
    FavoriteFolderFragment listener;
    // The title is editable only if the native folder allows it; otherwise the field is disabled,
    // unfocusable and gets no editor listener.
    if(NativeFavorite.nativeCanChangeTitle(((NativeFolderFavorite)item).folder.nativeHandle))
      listener = this;
    else
      listener = null;

    EditText nameEdit = view.findViewById(R.id.folder_name);
    nameEdit.setText(item.getTitle());
    boolean canChangeTitle = listener != null;
    nameEdit.setEnabled(canChangeTitle);
    nameEdit.setFocusable(canChangeTitle);
    if (canChangeTitle) {
      nameEdit.setOnEditorActionListener(listener);
    }

    FavoriteFolderController controller = new FavoriteFolderController(folderGrid);
    this.folderController = controller;
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Teardown mirrors onCreateView: the controller is reset and removed from its listener list
    // before the grid drops the adapter, and the adapter unregisters last.
    FavoriteFolderController controller = this.folderController;
    controller.adapter.reset();
    controller.listeners.remove(controller);
    controller.clearDragState();

    folderGrid.setSelectableAdapter(null);

    folderAdapter.unregister();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    EventBus.unregisterQuietly(removedListener);
    removedListener = null;
  }

  @Override
  public void onStop() {
    BaseFavoritesAdapterListener listener = this.adapterListener;
    // A pending menu popup is cancelled before the drag helpers go away, since opening the menu
    // starts a drag.
    PopupView pendingTask = listener.popup;
    if (pendingTask != null) {
      pendingTask.cancel();
    }
    listener.popup = null;

    folderAdapter.listener = null;

    // Both helpers are released and nulled; onStart builds fresh ones, so no helper is reused
    // across a stop.
    contentDragHelper.release();
    contentDragHelper = null;

    folderDragHelper.release();
    folderDragHelper = null;

    super.onStop();
  }

  public final DragHelper.Callback contentDragCallback = new DragHelper.Callback() {
    @Override
    public void onDragStart(DragHelper helper, Object item, View view) {

    }

    @Override
    public void onDragCancel(DragHelper helper, Object item, View view) {

    }

    @Override
    public void onDragEnter(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {

    }

    @Override
    public void onDragMove(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {

    }

    @Override
    public void onDrop(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {

    }

    @Override
    public void onDragEnd(DragHelper helper, Object item, View view) {
      // Dragging an item out of the folder saves the title and closes the folder view, since the
      // item now lives outside it.
      if (item instanceof FavoriteItem && ((FavoriteItem) item).wasMovedOut()) {
        saveFolderName(FavoriteFolderFragment.this);
      }
    }
  };

  public final DragHelper.Callback folderDragCallback = new DragHelper.Callback() {
    @Override
    public void onDragStart(DragHelper helper, Object item, View view) {
      // Grid drags are forwarded to the controller, which owns the grid's drag logic.
      folderController.onDragStart(helper, item, view);
    }

    @Override
    public void onDragCancel(DragHelper helper, Object item, View view) {
    }

    @Override
    public void onDragEnter(DragHelper helper, Object item, View root, float absoluteX, float absoluteY) {
      folderController.onDragEnter(helper, item, root, absoluteX, absoluteY);
    }

    @Override
    public void onDragMove(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
      folderController.onDragMove(helper, item, view, absoluteX, absoluteY);
    }

    @Override
    public void onDrop(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
      folderController.onDrop(helper, item, view, absoluteX, absoluteY);
    }

    @Override
    public void onDragEnd(DragHelper helper, Object item, View view) {
      // At drag end the controller stops auto-scrolling, clears its drag state and resets the
      // adapter, the same cleanup onDestroyView does.
      FavoriteFolderController controller = folderController;
      controller.autoScroller.stop();
      controller.clearDragState();
      controller.adapter.reset();
    }
  };

  @Override
  public void onStart() {
    super.onStart();

    View popupView = requireView().findViewById(R.id.popup_content);
    // The drag area is looked up from the root view, outside this fragment's layout, so both
    // helpers share one overlay.
    GridDragLayout dragLayout = requireView().getRootView().findViewById(R.id.drag_area);

    folderAdapter.listener = this.adapterListener;

    contentDragHelper = new ViewDragHelper(popupView, dragLayout);
    contentDragHelper.callback = contentDragCallback;

    folderDragHelper = new ViewDragHelper(folderGrid, dragLayout);
    folderDragHelper.callback = folderDragCallback;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putLong("entry_id", Checks.checkNotNull(this.folder).getId());
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // Returning true marks the editor action as handled; with no folder the case is reported at a
    // 0.1 sampling rate and left unhandled.
    if (this.folder != null) {
      this.folder.setTitle(view.getText().toString());
      ViewUtils.hideKeyboard(getActivity());
      return true;
    } else {
      CrashReporter.reportWithSampling(new MissingFolderException(), 0.1F);
      return false;
    }
  }

  public class FavoriteRemovedHandler {
    @RuntimeMethodAnnotation
    public void onFavoriteRemoved(FavoriteRemovedEvent event) {
      FavoriteItem item = event.item;
      // Identity comparison: only the exact folder object shown here triggers the close, and the
      // field is cleared first so saveNameAndClose writes no title.
      if (item == FavoriteFolderFragment.this.folder) {
        FavoriteFolderFragment.this.folder = null;
        FavoriteFolderFragment.this.saveNameAndClose();
      }
    }
  }
}
