/*
 * Runs a folder-picker screen as a Fragment. newInstance stores the starting folder, the OK-button
 * title and the accepted types in the arguments, then posts an Add show operation. onCreateView
 * inflates through actionBar, so initActionBar must have set it first; it then resolves the
 * starting folder and builds the subclass adapter. openFolder and goUp save the scroll position of
 * the folder being left, switch currentFolder and call refreshViews, which retitles the bar,
 * reloads the adapter and restores any saved scroll. Clicks pass through the throttled listener
 * into onClick, and the new-folder action opens CreateFolderDialog, which checks names against the
 * adapter's current items.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaMainActivity;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.custom_views.DialogContainer;
import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class BrowserItems<I extends BrowserItems.BrowserItem, F extends BrowserItems.ItemFolder<I>>
        extends Fragment
        implements View.OnClickListener,
                   DialogContainer.BackPressListener,
                   StateObserver.StateCheck,
                   SettingsFragment3 {

	/**
	 * Built by initActionBar; onCreateView inflates the root view through it and refreshViews sets
	 * its title, arrow and action button state.
	 */
	public FragmentContainerHolder actionBar;
	public FadingRecyclerView recyclerView;
	public StylingButton selectButton;
	public String[] acceptTypes;

	public View rootView;
	public F currentFolder;
	public FolderAdapter adapter;

	/**
	 * Throttles clicks with a window of 300 before forwarding them to onClick; the root, cancel
	 * and select buttons and every list row use it.
	 */
	public final DebouncedClickListener clickListener =
			new DebouncedClickListener(300) {
				@Override
				public void onThrottledClick(View v) {
					BrowserItems.this.onClick(v);
				}
			};

	/**
	 * When null, canSelect leaves the decision to the folder's own isSelectable.
	 */
	public SelectionListener<F> selectionListener;

	/**
	 * Serves as the view id of the new-folder button, the key onActionClicked switches on, and the
	 * id refreshViews looks up to enable the button.
	 */
	private static final int ACTION_MODE_NEW_FOLDER_ID = R.id.tree_browser_action;

	public boolean hasPendingState;
	public SoftInputModeController uiHandler;
	public StateObserver dialogManager;
	/**
	 * Holds the open create-folder dialog; its onDismiss clears this, and onDestroyView dismisses
	 * whatever is still here.
	 */
	public AlertDialogBuilder createDialog;

	/**
	 * Maps each folder left behind to its first fully visible row, so the lookup depends on F's
	 * equals and hashCode; entries are overwritten on a later save, never removed.
	 */
	public final HashMap<F, Integer> scrollPositions = new HashMap<>();

	public BrowserItems() {
		getClass().getSimpleName();
	}

	/**
	 * A null folder is stored as "", which onCreateView later passes to findFolder. The fragment
	 * appears only when the posted operation is handled.
	 */
	public static <T extends BrowserItems<?, ?>> T newInstance(
			T instance, String folder, int okButtonTitleRes, String[] accept) {
		Bundle args = new Bundle();
		args.putString("folder", folder == null ? "" : folder);
		args.putInt("ok-button-title", okButtonTitleRes);
		args.putStringArray("accept-types", accept);

		instance.setArguments(args);

		int animations = 0;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			AppUtils2.initDisplay();
			// fragment open transition
			animations = 4097;
		}

		ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(instance);
		builder.mode = ShowFragmentOperation.Mode.Add;
		builder.transition = animations;
		EventBus.post(builder.build());
		return instance;
	}

	/**
	 * Closes the browser as a side effect and always reports true.
	 */
	@Override
	public boolean isReady() {
		closeBrowser();
		return true;
	}

	public boolean isCancelable() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();
		if (view != null) {
			ViewCompat.requestApplyInsets(view);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	/**
	 * The activity must be an OperaMainActivity, or the cast throws; CreateFolderDialog relies on
	 * the uiHandler taken here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		uiHandler = ((OperaMainActivity) activity).uiHandler;
	}

	/**
	 * A folder needs its own selectable flag and, when a listener is set, the listener's approval
	 * too.
	 */
	public final boolean canSelect(F folder) {
		return folder.isSelectable() && (selectionListener == null || selectionListener.isSelectable(folder));
	}

	/**
	 * The save must come before the switch so the position is stored under the folder being left,
	 * not the one being opened.
	 */
	public void openFolder(F folder) {
		saveScrollPosition();
		currentFolder = folder;
		refreshViews();
	}

	/**
	 * Pops the back stack first, then gives subclasses the onClose hook.
	 */
	public final void closeBrowser() {
		getFragmentManager().popBackStack();
		onClose();
	}

	public abstract FolderAdapter createAdapter(F folder);

	/**
	 * Returns true even when detached so the press is always consumed; otherwise it pops stacked
	 * entries beyond the first before closeBrowser pops once more.
	 */
	@Override
	public boolean onBackPressed() {
		if (!isAdded()) {
			return true;
		}

		FragmentManager fm = getFragmentManager();
		while (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		}
		closeBrowser();
		return true;
	}

	public abstract F createFolder(String name, F parent);

	/**
	 * refreshViews uses this to enable or disable the new-folder button; subclasses may override
	 * it.
	 */
	public boolean isNewFolderAllowed() {
		return currentFolder.isWritable();
	}

	/**
	 * Read once, by initActionBar; subclasses can add entries, and each entry's id reaches
	 * onActionClicked.
	 */
	public List<Action> getActions() {
		List<Action> actions = new ArrayList<>();
		actions.add(new Action(R.string.glyph_action_new_folder, ACTION_MODE_NEW_FOLDER_ID));
		return actions;
	}

	public abstract F findFolder(String path);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Looked up lazily and registered here; onDestroyView unregisters it so state checks stop
		// once the view is gone.
		if (dialogManager == null) dialogManager = ByteUtils.getStateObserver(requireActivity());
		dialogManager.addListener(this);
		rootView = actionBar.inflate(inflater, container);
		onContentInflated(inflater, rootView);

		final Bundle arguments = getArguments();

		AppUtils2.initDisplay();
		rootView.setOnClickListener(clickListener);

		View mainContent = rootView.findViewById(R.id.folder_browser_content);
		// Giving the content its own click listener makes it consume its own taps instead of
		// passing them to rootView's listener.
		mainContent.setOnClickListener(this);

		recyclerView = rootView.findViewById(R.id.folder_list_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		rootView.findViewById(R.id.folder_browser_cancel).setOnClickListener(clickListener);
		selectButton = rootView.findViewById(R.id.folder_browser_select_folder);

		// A zero title hides the select button, so the screen can only browse.
		final int bookMarkRes = arguments.getInt("ok-button-title", 0);
		if (bookMarkRes != 0) {
			selectButton.setOnClickListener(clickListener);
			selectButton.setText(bookMarkRes);
		} else {
			selectButton.setVisibility(View.GONE);
		}
		acceptTypes = arguments.getStringArray("accept-types");

		currentFolder = findFolder(arguments.getString("folder"));

		// A starting folder that is disabled or not selectable is replaced by the root folder,
		// which is not checked itself.
		if (!(currentFolder.isEnabled() && currentFolder.isSelectable())) {
			currentFolder = getRootFolder();
		}

		// The adapter's constructor already loads the folder; refreshViews loads it again and also
		// applies the title and button states.
		adapter = createAdapter(currentFolder);
		recyclerView.setAdapter(adapter);
		refreshViews();

		AppUtils2.initDisplay();
		return rootView;
	}

	public abstract F getRootFolder();

	public abstract String getRootTitle();

	@Override
	public void onDestroyView() {
		// Dismissing the dialog here keeps it from outliving the fragment's view.
		if (dialogManager == null) dialogManager = ByteUtils.getStateObserver(requireActivity());
		dialogManager.removeListener(this);
		if (createDialog != null) {
			createDialog.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * The select button follows writability rather than canSelect; subclasses can override this.
	 */
	public boolean isSelectAllowed() {
		return currentFolder.isWritable();
	}

	/**
	 * Does nothing at the root; the parent is cast to F without a check.
	 */
	public final void goUp() {
		if (!currentFolder.isRoot()) {
			openFolder((F) currentFolder.getParent());
		}
	}

	/**
	 * The action list is fixed here, so later changes to getActions do not reach the bar. Each
	 * action's id becomes its button's view id.
	 */
	public void initActionBar(int layout) {
		FragmentContainerHolder holder = new FragmentContainerHolder(layout);
		holder.withActionBar(0, this, true);
		holder.actionBarConfig.setModeCallback(ModeActionsBinder.create(new ActionsProvider(getActions())));
		actionBar = holder;
	}

	public abstract boolean isValidFolderName(String folderName);

	/**
	 * Only the new-folder id has a case; other ids are ignored.
	 */
	public void onActionClicked(int actionId) {
		switch (actionId) {
			case ACTION_MODE_NEW_FOLDER_ID:
				createDialog = new CreateFolderDialog(rootView.getContext());
				createDialog.subscribeToEvents();
				break;
		}
	}

	public void onContentInflated(LayoutInflater inflater, View view) {}

	/**
	 * Rows bound as disabled are ignored, and canSelectItem disables every row that is not of
	 * FOLDER type. The range check filters NO_POSITION (-1), which getChildAdapterPosition returns
	 * for views not bound to the adapter.
	 */
	public void onItemClick(RecyclerView recycler, View view, int position, long id) {
		if (!view.isEnabled() || adapter.getItemCount() == 0) {
			return;
		}
		if (0 <= position && position < adapter.getItemCount()) {
			openFolder((F) adapter.items.get(position));
		}
	}

	/**
	 * Returns false when the folder has no saved row, leaving the list wherever the new adapter
	 * data puts it.
	 */
	public boolean restoreScrollPosition() {
		final Integer position = scrollPositions.get(currentFolder);
		if (position == null) return false;
		recyclerView.scrollToPosition(position);
		return true;
	}

	/**
	 * Only a LinearLayoutManager can report the first fully visible row. When none is visible,
	 * such as on an empty list, any earlier saved entry is kept.
	 */
	public void saveScrollPosition() {
		if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
			return;
		}

		int position = ((LinearLayoutManager) recyclerView.getLayoutManager())
				.findFirstCompletelyVisibleItemPosition();
		if (position != RecyclerView.NO_POSITION) {
			scrollPositions.put(currentFolder, position);
		}
	}

	/**
	 * The back glyph shows, and the title is enabled, only when the current folder has a
	 * selectable parent; a title click then reaches goUp through the actionbar_title case. At the
	 * root the title comes from getRootTitle and has no glyph. Loading comes before restoring so
	 * the saved row applies to the new folder's list.
	 */
	public final void refreshViews() {
		String title;
		Drawable icon = null;

		if (currentFolder.isRoot()) {
			title = getRootTitle();
		} else {
			if (currentFolder.getParent().isSelectable()) {
				icon = GlyphDrawableLoader.loadGlyphDrawable(
						rootView.getContext(), R.string.glyph_folder_back);
				title = currentFolder.getDisplayName(getResources());
			} else {
				title = currentFolder.getDisplayName(getResources());
			}
		}

		ContextualActionBar actionBarConfig = actionBar.actionBarConfig;
		actionBarConfig.setTitle(title);
		actionBarConfig.getTitleView().setStartEndDrawables(icon, null, true);
		actionBarConfig.getTitleContainer().setEnabled(icon != null);
		actionBarConfig.setArrowVisible(icon != null);
		adapter.loadItems(currentFolder);
		restoreScrollPosition();

		// Finds the button through the action id that ActionsProvider set as its view id.
		actionBarConfig.findViewInContainer(ACTION_MODE_NEW_FOLDER_ID).setEnabled(isNewFolderAllowed());
		selectButton.setEnabled(isSelectAllowed());
	}

	@Override
	public void onClick(View view) {
		// Ignores clicks that arrive while the fragment is leaving or from views no longer
		// attached to a parent, such as recycled rows.
		if (isRemoving() || !isAdded() || isDetached() || view.getParent() == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.actionbar_title:
				goUp();
				break;
			case R.id.folder_browser_container:
				closeBrowser();
				break;
			case R.id.folder_browser_select_folder:
				// The listener is notified before the browser closes.
				selectionListener.onFolderSelected(currentFolder);
				closeBrowser();
				break;
			case R.id.folder_browser_cancel:
				closeBrowser();
				break;
			default:
				// List rows carry RecyclerView layout params; their adapter position is passed as
				// both the position and the id.
				if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
					int position = recyclerView.getChildAdapterPosition(view);
					onItemClick(recyclerView, view, position, position);
				}
		}
	}

	public void onClose() {}

	/**
	 * Holds a folder's children, sorted by the comparator when one is set, with an optional header
	 * at index 0. loadItems runs from the constructor, so createHeaderItem and getIconRes
	 * overrides run before a subclass's own fields are assigned.
	 */
	public abstract class FolderAdapter extends RecyclerView.Adapter {

		public List<I> items;
		public I headerItem;

		public final int itemLayoutRes;

		public Comparator<I> comparator;

		public FolderAdapter(F folder, int layoutRes, Comparator<I> comparator) {
			itemLayoutRes = layoutRes;
			this.comparator = comparator;
			loadItems(folder);
		}

		/**
		 * Returning null means no header row.
		 */
		public I createHeaderItem(F folder) {
			return null;
		}

		public abstract int getIconRes(I item);

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Type 1 marks HEADER items; onCreateViewHolder inflates the header layout for that type.
		 */
		@Override
		public int getItemViewType(int position) {
			I item = items.get(position);
			return item.getType() == BrowserItem.ItemType.HEADER ? 1 : 0;
		}

		/**
		 * Only FOLDER items can be enabled; the cast to F depends on that type check.
		 */
		public boolean canSelectItem(BrowserItem item) {
			return item.getType() == BrowserItem.ItemType.FOLDER
					&& canSelect((F) item);
		}

		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			if (viewType == 1) {
				return new HeaderViewHolder(inflater.inflate(R.layout.treebrowser_header, parent, false));
			}
			return new ItemViewHolder(inflater.inflate(itemLayoutRes, parent, false));
		}

		/**
		 * The identity check skips a redundant re-sort. With a header, only the rows after index 0
		 * are sorted, so the header stays first: a header plus two children (size 3) sorts the
		 * two, and a header plus one sorts nothing.
		 */
		public void setComparator(Comparator<I> comparator) {
			if (this.comparator == comparator) {
				return;
			}
			this.comparator = comparator;
			if (items != null) {
				if (headerItem == null) {
					if (items.size() > 1) {
						Collections.sort(items, this.comparator);
					}
				} else {
					if (items.size() > 2) {
						Collections.sort(items.subList(1, items.size()), this.comparator);
					}
				}
				notifyDataSetChanged();
			}
		}

		/**
		 * Items are nulled first so a callback that runs synchronously can install its list before
		 * the fallback below. The received list is sorted and prepended in place, so it must be
		 * mutable. An empty result returns early and changes nothing.
		 */
		public void loadItems(final F folder) {
			items = null;

			folder.loadChildren(acceptTypes, new ResultCallback<List<I>>() {

				@Override
				public void onResult(List<I> list) {
					if (list.isEmpty()) {
						return;
					}
					items = list;
					if (comparator != null) {
						Collections.sort(items, comparator);
					}
					headerItem = createHeaderItem(folder);
					if (headerItem != null) {
						items.add(0, headerItem);
					}
					notifyDataSetChanged();
				}
			});
			// Reached when the callback has not run yet or delivered an empty list; shows just the
			// header, or nothing, until a later non-empty result replaces it.
			if (items == null) {
				items = new ArrayList<>();
				headerItem = createHeaderItem(folder);
				if (headerItem != null) {
					items.add(headerItem);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;

			I item = items.get(position);

			View view = holder.itemView;
			view.setOnClickListener(clickListener);
			Context context = view.getContext();

			int iconRes = getIconRes(item);
			// An icon resource of 0 means no drawable.
			Drawable drawable = iconRes != 0 ? GlyphDrawableLoader.loadGlyphDrawable(context, iconRes) : null;
			String text;

			// The header is recognized by identity and labelled as the parent folder, not by its
			// own display name.
			if (headerItem == item) {
				text = view.getResources().getString(R.string.tree_browser_parent_folder_label);
			} else {
				text = item.getDisplayName(view.getResources());
			}

			itemHolder.bind(position, canSelectItem(item), text, drawable);
		}

		@Override
		public void onViewRecycled(RecyclerView.ViewHolder holder) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			itemHolder.recycle();
			super.onViewRecycled(holder);
		}
	}

	/**
	 * The inflated layout must contain a StylingTextView with id text, or the cast in bind fails.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		public ItemViewHolder(View view) {
			super(view);
		}

		public void bind(int position, boolean enabled, String text, Drawable icon) {
			itemView.setEnabled(enabled);

			StylingTextView textView = (StylingTextView) itemView.findViewById(com.opera.mini.pro.R.id.text);

			textView.setStartEndDrawables(icon, null, true);
			textView.setText(text);
		}

		public void recycle() {}
	}

	/**
	 * Hides the separator only when the header is bound at position 0.
	 */
	public class HeaderViewHolder extends ItemViewHolder {

		public HeaderViewHolder(View view) {
			super(view);
		}

		@Override
		public void bind(int position, boolean enabled, String text, Drawable icon) {
			super.bind(position, enabled, text, icon);
			View separator = itemView.findViewById(R.id.separator);
			separator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Pairs a glyph string resource with the id that serves as both button view id and action key.
	 */
	public static class Action {

		public final int iconRes;

		public final int actionId;

		public Action(int iconRes, int actionId) {
			this.iconRes = iconRes;
			this.actionId = actionId;
		}
	}

	/**
	 * Items of type HEADER get the header layout, and only FOLDER items can be enabled in the
	 * list.
	 */
	public interface BrowserItem {

		enum ItemType {ITEM, FOLDER, HEADER}

		boolean isEnabled();

		ItemType getType();

		String getDisplayName(Resources resources);
	}

	/**
	 * loadChildren may answer synchronously or later; FolderAdapter.loadItems handles both.
	 */
	public interface ItemFolder<I extends BrowserItem> extends BrowserItem {

		boolean isWritable();

		boolean isSelectable();

		boolean isRoot();

		void loadChildren(String[] accept, ResultCallback<List<I>> callback);

		ItemFolder<I> getParent();
	}

	public interface SelectionListener<F> {

		boolean isSelectable(F folder);

		void onFolderSelected(F folder);
	}

	/**
	 * Acts as the click listener for every button it creates and forwards the clicked view's id to
	 * onActionClicked.
	 */
	public final class ActionsProvider implements ModeActionsBinder.ActionProvider, View.OnClickListener {

		public final List<Action> actions;

		public ActionsProvider(List<Action> actions) {
			this.actions = actions;
		}

		@Override
		public final List<ModeActionsBinder.ActionItem> createActions(
				Context context, ModeActionsBinder.Host builder) {
			List<ModeActionsBinder.ActionItem> buttons = new ArrayList<>(actions.size());
			for (Action action : actions) {
				// Expects a Builder; any other builder throws ClassCastException. Each
				// button's id becomes the action id passed to onActionClicked.
				buttons.add(((ModeActionsBinder.Builder) builder).addAction(
						GlyphDrawableLoader.loadGlyphDrawable(context, action.iconRes),
						this, action.actionId));
			}
			return buttons;
		}

		@Override
		public void onClick(View v) {
			onActionClicked(v.getId());
		}
	}

	/**
	 * Takes the current folder and soft-input mode when it is built. It resets the mode while open
	 * and schedules the captured mode to return after dismissal. Because parentFolder is fixed, a
	 * new folder goes into the folder that was open when the dialog was built.
	 */
	public class CreateFolderDialog
			extends AlertDialogBuilder
			implements AlertDialogBuilder.ContentCallback, DialogInterface.OnClickListener, TextWatcher,
			DialogInterface.OnDismissListener {

		public final SoftInputModeController.SoftInputMode dismissToken;
		public final F parentFolder;
		public EditText nameInput;

		public CreateFolderDialog(Context context) {
			super(context);
			this.dismissToken = uiHandler.softInputMode;
			this.parentFolder = currentFolder;

			setTitle(R.string.folder_chooser_create_folder_dialog_title);
			setContentCallback(this);

			uiHandler.resetSoftInputMode();

			setOnDismissListener(this);
		}

		@Override
		public void inflateContent(AlertDialogBuilder dialog, LayoutInflater inflater, ViewGroup content) {
			// The default name is fully selected so typing replaces it. The watcher is added after
			// setText, so the manual onTextChanged call below sets the OK button's first state.
			nameInput = (EditText) inflater.inflate(R.layout.folder_name_input, content, false);
			content.addView(nameInput);

			String textValue = dialog.getContext().getResources()
				.getString(R.string.folder_chooser_default_new_folder_name);

			nameInput.setText(textValue);
			nameInput.setSelection(0, textValue.length());
			nameInput.addTextChangedListener(this);

			dialog.setPositiveButton(R.string.ok_button, this);
			dialog.setNegativeButton(R.string.cancel_button, this);

			onTextChanged(textValue, 0, 0, 0);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				BrowserItems<I, F> browser = BrowserItems.this;
				F folder = browser.createFolder(nameInput.getText().toString(), parentFolder);
				if (folder == null) {
					String message = browser.getResources()
						.getString(R.string.folder_chooser_create_folder_failed);
					Toast.makeText(browser.rootView.getContext(), message, Toast.LENGTH_SHORT).show();
				} else {
					browser.openFolder(folder);
				}
			}
			dialog.dismiss();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String folderName = s.toString();

			boolean validName = isValidFolderName(folderName);
			if (validName) {
				BrowserItems<I, F>.FolderAdapter adapter = BrowserItems.this.adapter;
				Resources resources = BrowserItems.this.getResources();

				I item = null;
				for (BrowserItem _item : adapter.items) {
					if (_item.getDisplayName(resources).equals(folderName)) {
						item = (I) _item;
						break;
					}
				}

				validName = item == null;
			}
			setPositiveButtonEnabled(validName);
		}

		@Override
		public void afterTextChanged(Editable s) {}

		@SuppressLint("OperaDialogDirectShowCall")
		@Override
		public void show() {
			if (!BrowserItems.this.isRemoving() && BrowserItems.this.isAdded() && !BrowserItems.this.isDetached()) {
				super.show();
			}
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			BrowserItems.this.createDialog = null;
			BrowserItems.this.uiHandler.scheduleSoftInputMode(dismissToken, 400L);
		}
	}
}
