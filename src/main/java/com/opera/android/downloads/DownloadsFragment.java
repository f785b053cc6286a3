/*
 * Shows the downloads list in a dialog fragment and connects an ItemActions instance (adapter,
 * selection tracker, sort order) to two action bars. The normal bar has a sort button and an
 * overflow menu. The contextual bar appears during multi-selection and offers move and delete
 * buttons, plus a remove, select-all and clear menu. Selected items go to SelectionAction
 * implementations; remove and delete queue them on an undo bar that later hands them back to
 * DownloadManager. Storage levels from DownloadSpaceMonitor drive a bottom warning sheet and a
 * "delete mode" that preselects large downloads. Listeners added in onViewCreated and onResume are
 * removed in onDestroyView and onPause, so each pair must stay matched.
 */
package com.opera.android.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AbstractFile;
import unnamed.AdapterUtils;
import unnamed.AppContext;
import unnamed.BaseDialogFragment;
import unnamed.ContextualActionBar;
import unnamed.ContextualMode;
import unnamed.DefaultDownloadsViewFactory;
import unnamed.DisplayUtil;
import unnamed.DownloadItem;
import unnamed.DownloadSpaceMonitor;
import unnamed.DownloadUtils;
import unnamed.DownloadViewHolder;
import unnamed.DownloadsAdapter;
import unnamed.DownloadsViewFactory;
import unnamed.DropdownPopup;
import unnamed.EventBus;
import unnamed.ExpandSheetRunnable;
import unnamed.GlyphDrawableLoader;
import unnamed.ItemActions;
import unnamed.LayoutStrategy;
import unnamed.MainThread;
import unnamed.ModeActionsBinder;
import unnamed.PopupMenu;
import unnamed.DiscoverSettingsKey;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SelectionTracker;
import com.opera.android.settings.SettingsFragment;
import unnamed.SheetClickListener;
import unnamed.SheetStateCallback;
import unnamed.StoragePermissionHelper;
import unnamed.StorageWarningOrigin;
import unnamed.StorageWarningResult;
import unnamed.StorageWarningTrigger;
import unnamed.ValueEnum2;
import unnamed.UndoBarController2;
import unnamed.ViewUtils;

public class DownloadsFragment extends BaseDialogFragment implements
		FragmentManager.OnBackStackChangedListener, SelectionTracker.Listener,
		StorageWarningSheet.ManageListener
{
	/**
	 * Tests only whether a view with the recycler view id exists in the activity's view tree, so
	 * it is true while this fragment's list is attached.
	 */
	public static boolean isDownloadsViewPresent(Activity activity)
	{
		return activity.findViewById(R.id.downloads_recycler_view) != null;
	}

	/**
	 * Chooses the undo bar message and how onUndone finalizes items. The removeMode field starts
	 * as REMOVING, and only RemoveAction and DeleteAction change it.
	 */
	public enum RemoveMode
	{
		ABORTING(R.string.undobar_msg_downloads_removed_in_progress),
		REMOVING(R.string.downloads_snack_multi_removed),
		DELETING(R.string.undobar_msg_deleted);

		public final int messageRes;

		RemoveMode(int messageRes)
		{
			this.messageRes = messageRes;
		}
	}

	/**
	 * Bar shown while items are selected; its close click leaves selection mode through
	 * onCancelSelection. onCreate makes it the parent of actionBar, and selection mode transitions
	 * between the two.
	 */
	public final ContextualActionBar contextualActionBar;

	public DownloadsView downloadsView;
	public RecyclerView recyclerView;
	public View headerView;
	public DownloadHeaderSpeedView headerSpeedView;
	public StorageWarningSheet storageWarningSheet;
	public UndoBarController2<DownloadItem> undoBar;
	/**
	 * These callbacks are kept as fields so AdapterChangeObserver and updateSelectionMenu can
	 * refresh the same menu instances that are currently shown.
	 */
	public final SelectionMenuCallbacks selectionMenuCallbacks = new SelectionMenuCallbacks();
	public final ContextMenuCallbacks contextMenuCallbacks = new ContextMenuCallbacks();
	public final DownloadEventHandler downloadEventHandler = new DownloadEventHandler();
	/**
	 * Same object as layoutHelper.actionBarConfig, which the constructor also configures through
	 * that path. The initializer runs after the BaseDialogFragment constructor, so layoutHelper
	 * already exists here.
	 */
	public final ContextualActionBar actionBar = this.layoutHelper.actionBarConfig;
	public BottomSheetBehavior<StorageWarningSheet> storageSheetBehavior;

	// Items that were selected automatically when delete mode started.
	public List<DownloadItem> selectionSnapshot;

	public LayoutStrategy downloadsConfig;
	public DownloadsViewFactory downloadsViewFactory;
	public ItemActions downloadsManager;


	/**
	 * Mode of the items now waiting in the undo bar. The actions hide the bar and swap its message
	 * before adding items whenever the mode differs, so one batch shares one mode.
	 */
	public RemoveMode removeMode = RemoveMode.REMOVING;

	/**
	 * Listeners are added to this monitor in onResume and by StorageStateListener, and removed in
	 * onPause, on a return to GOOD and on entering delete mode.
	 */
	public final DownloadSpaceMonitor storageMonitor;
	public StorageStateListener storageStateListener;
	/**
	 * Last level reported to StorageStateListener; starts at GOOD. onFocusDownload reads it, and
	 * exitSelectionMode replays it once delete mode ends.
	 */
	public DownloadSpaceMonitor.SpaceLevel storageState;
	/**
	 * Non-null while a usage listener is registered with storageMonitor. StorageStateListener also
	 * treats null as "sheet not yet shown", so the sheet expands only on the null to non-null
	 * step.
	 */
	public StorageSpaceListener storageSpaceListener;
	/**
	 * 80 dp in pixels. It is the sheet's peek height and also the list's bottom margin while the
	 * sheet is shown, so the last rows stay above the sheet.
	 */
	public final int sheetPeekHeight;
	public SharedPreferences prefs;
	/**
	 * -1 means nothing is pending. onResume subtracts a non-negative value from the saved limit,
	 * posts one StorageWarningEvent and resets it to -1.
	 */
	public long lastStorageEventTime;

	// Whether the storage warning sheet is expanded once it has been laid out.
	public boolean expandLowStorageSheet;

	// Whether delete mode was requested through the arguments or an event.
	public boolean activateDeleteMode;

	/**
	 * True from startLowStorageCleanup until exitSelectionMode. It blocks a second start, hides
	 * move and remove, keeps selection mode open when nothing is selected, and makes
	 * StorageStateListener ignore level changes.
	 */
	public boolean deleteMode;
	/**
	 * Set in onResume and cleared in onPause; attachSpeedView does nothing while it is false.
	 */
	public boolean resumed;

	// Whether the header speed view is currently attached.
	public boolean speedViewAttached;

	// Set while the settings page is shown on top of the downloads list.
	public boolean pendingFocusCheck;

	// Id of the top back stack entry when the settings page was opened.
	public int focusedDownloadId;

	public DownloadsFragment()
	{
		super(R.layout.dialog_fragment_container, R.string.downloads_title);

		// The close listener ends selection the same way as the "clear selection" menu entry.
		contextualActionBar = new ContextualActionBar(0,
				new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onCancelSelection();
			}
		}, true, R.id.actionbar_contextual);

		storageMonitor = AppContext.getDownloadManager().notifier;
		sheetPeekHeight = (int) DisplayUtil.toPixels(80.0F);
		storageStateListener = new StorageStateListener();
		storageState = DownloadSpaceMonitor.SpaceLevel.GOOD;
		// Holds the "storage_warning_showing" flag that StorageStateListener reads and writes.
		prefs = AppContext.context.getSharedPreferences(
				DiscoverSettingsKey.DOWNLOADS.prefName,
				Context.MODE_PRIVATE);
		lastStorageEventTime = -1;

		downloadsConfig = new DefaultSettings();
		downloadsViewFactory = new DefaultDownloadsViewFactory();

		// The sort button goes on the normal bar here; the contextual bar gets its move and delete
		// buttons in onCreate.
		ModeActionsBinder callback =
				ModeActionsBinder.create(new SortMenuCallbacks());
		this.layoutHelper.actionBarConfig.setModeCallback(callback);
	}

	/**
	 * Returns false for an empty selection. Otherwise it is true only if every selected id still
	 * maps to an item that DownloadViewHolder.isAvailable accepts; an id whose item is gone makes
	 * it false. ContextMenuCallbacks uses it to show or hide the remove entry.
	 */
	public static boolean allRemovable(DownloadsFragment fragment,
			SelectionTracker tracker)
	{
		if (tracker.isSelectionEmpty())
		{
			return false;
		}

		for (Long id : tracker.getSelectedIds())
		{
			DownloadItem item = fragment.downloadsManager.items.getById(id);
			if (item == null || !DownloadViewHolder.isAvailable(item))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The storage sheet's action is forwarded to the normal action bar and always reported as
	 * handled.
	 */
	@Override
	public boolean onStorageSheetAction()
	{
		actionBar.handleAction();
		return true;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Posted on every attach, so a re-attached fragment posts it again.
		EventBus.post(new DownloadsFragmentOpenEvent());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Menu entries are keyed by their string resource ids, and both onItemSelected switches
		// match on those ids.
		PopupMenu menu = this.layoutHelper.actionBarConfig.createMenu(
				requireContext(), selectionMenuCallbacks, false);
		menu.addItem(R.string.downloads_menu_select);
		menu.addItem(R.string.menu_settings);

		PopupMenu contextMenu = contextualActionBar.createMenu(
				requireContext(), contextMenuCallbacks, false);
		contextMenu.addItem(R.string.downloads_ctx_menu_remove);
		// The separator is keyed by a view id so updateMenu can hide it together with the remove
		// entry.
		contextMenu.addSeparator(R.id.downloads_menu_remove_separator);
		contextMenu.addItem(R.string.download_select_all);
		contextMenu.addItem(R.string.download_clear_selection);

		contextualActionBar.setModeCallback(
				ModeActionsBinder.create(new ContextualActionCallbacks()));

		// Apply the default layout settings to both action bars.
		contextualActionBar.backgroundColor = null;
		contextualActionBar.textColor = null;
		ContextualMode contextualMode = contextualActionBar.mode;
		if (contextualMode != null)
		{
			contextualMode.iconResId = null;
		}

		// The parent link is what enterSelectionMode passes to startTransition as the source bar.
		actionBar.parent = contextualActionBar;
		actionBar.menuEnabled = true;
		actionBar.backgroundColor = null;
		actionBar.textColor = null;
		ContextualMode mode = actionBar.mode;
		if (mode != null)
		{
			mode.iconResId = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// The list layout is inflated without attaching and then added to the base class's
		// container.
		downloadsView = (DownloadsView) LayoutInflater.from(view.getContext())
				.inflate(R.layout.downloads_view, container, false);
		container.addView(downloadsView);

		recyclerView = (RecyclerView) downloadsView.findViewById(
				R.id.downloads_recycler_view);

		// Inflated with downloadsView only for layout parameters and handed to ItemActions
		// unattached. Its speed view is started and stopped by attachSpeedView and
		// detachSpeedView.
		headerView = LayoutInflater.from(requireContext())
				.inflate(R.layout.downloads_header, downloadsView, false);
		headerSpeedView = (DownloadHeaderSpeedView) headerView.findViewById(
				R.id.downloads_list_header);
		headerView.setVisibility(View.VISIBLE);

		downloadsManager = new ItemActions(this, recyclerView, headerView,
				downloadsConfig, downloadsViewFactory);

		// Paired with unregisterQuietly in onDestroyView.
		EventBus.register(downloadsManager.eventBusListener);
		// onDestroyView sets this flag; clearing it lets the overflow menu act again after the
		// view is recreated.
		selectionMenuCallbacks.detached = false;
		DownloadsAdapter adapter = downloadsManager.adapter;
		downloadsView.downloadsAdapter = adapter;
		downloadsView.recyclerView.setAdapter(adapter);
		// The fragment must hear selection changes to enter and leave selection mode and to
		// refresh its menus.
		downloadsManager.selection.listeners.add(this);

		final View shadowView = view.findViewById(R.id.action_bar_drop_shadow);
		shadowView.setVisibility(View.GONE);

		EventBus.register(downloadEventHandler);

		// Saved state wins over the arguments; the keys match putFocusArguments. A missing key
		// reads as 0 or false, so a bundle without "focused_download" scrolls to index 0.
		Bundle bundle = savedInstanceState != null ?
				savedInstanceState :
				getArguments();
		if (bundle != null)
		{
			scrollToDownload(bundle.getInt("focused_download"));
			expandLowStorageSheet = bundle.getBoolean(
					"expand_low_storage_sheet");
			activateDeleteMode = bundle.getBoolean("activate_delete_mode");
		}

		// The undo callback reads removeMode when it runs, not when the items were added.
		undoBar = UndoBarController2.create(getActivity(),
				new UndoBarController2.UndoCallback<DownloadItem>()
		{

			@Override
			public void onUndone(List<DownloadItem> xs)
			{
				DownloadManager dm = AppContext.getDownloadManager();
				for (DownloadItem i : xs)
				{
					// The undo bar reports items here when their removal becomes final; only
					// REMOVING drops the entry and keeps its file, the other modes stop the
					// download and delete its file.
					if (removeMode == RemoveMode.REMOVING)
					{
						// Skips items already gone from the manager, so no second removal is
						// posted.
						if (dm.downloads.contains(i))
						{
							dm.removeDownload(i);
						}
					}
					else
					{
						dm.stopDownload(i);
					}
				}
			}
		}, downloadsManager);

		// Keeps the first message in step with the initial REMOVING mode.
		undoBar.setMessageRes(removeMode.messageRes);

		downloadsManager.actionHolder.listener = new ItemListener();

		// Runs once now so menus and selection mode match the starting item count. It is then
		// wrapped in ItemObserver to hear later adapter changes.
		AdapterChangeObserver observer = new AdapterChangeObserver();
		observer.onChanged();
		downloadsManager.adapter.registerAdapterDataObserver(
				new ItemActions.ItemObserver(downloadsManager, observer));

		storageWarningSheet = (StorageWarningSheet) view.findViewById(
				R.id.storage_warning_sheet);
		storageWarningSheet.listener = this;
		// The sheet starts hidden and hideable. From here on, setStorageSheetExpanded uses the
		// hideable flag as its "not shown" state.
		storageSheetBehavior = new StorageSheetBehavior<>(requireContext());
		CoordinatorLayout.LayoutParams params =
				(CoordinatorLayout.LayoutParams) storageWarningSheet.getLayoutParams();
		params.setBehavior(storageSheetBehavior);
		storageSheetBehavior.setPeekHeight(sheetPeekHeight);
		storageSheetBehavior.setHideable(true);
		storageSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		storageSheetBehavior.addBottomSheetCallback(new SheetStateCallback(this));
		storageWarningSheet.setOnClickListener(new SheetClickListener(this));
		// Expansion waits for the first global layout, when the sheet has been measured.
		if (expandLowStorageSheet)
		{
			ViewUtils.runOnGlobalLayout(storageWarningSheet,
					new ExpandSheetRunnable(this));
		}

		// Paired with removal in onDestroyView.
		getParentFragmentManager().addOnBackStackChangedListener(this);
	}

	/**
	 * Enters delete mode: sorts by size, shows the delete-mode header, scrolls to the top and
	 * opens selection mode. It then preselects removable items in list order until their sizes
	 * reach 100 MiB minus the free bytes. For example, with 30 MiB free the target is 70 MiB, and
	 * items of 50 and 40 MiB are both selected before the loop stops at 90. With 100 MiB or more
	 * free, the target is at most zero, so exactly one removable item is selected. The resulting
	 * selection becomes selectionSnapshot.
	 */
	public void startLowStorageCleanup()
	{
		AbstractFile downloadFolder =
				PreferenceStore2.instance().getDownloadFolder();

		String storagePath = downloadFolder.getStoragePath(AppContext.context);
		long availableBytes = DownloadUtils.getAvailableBytes(storagePath,
				0);
		// -1 means the free space could not be read. The sheet is hidden and delete mode is not
		// entered.
		if (availableBytes == -1)
		{
			setStorageSheetExpanded(false);
			return;
		}

		// A repeated call while already in delete mode does nothing.
		if (deleteMode)
		{
			return;
		}
		deleteMode = true;

		// The usage listener is dropped because StorageStateListener ignores levels during delete
		// mode; exitSelectionMode replays the level, which can register it again.
		if (storageSpaceListener != null)
		{
			storageMonitor.usageListeners.remove(storageSpaceListener);
		}
		storageSpaceListener = null;

		downloadsManager.setSortOrder(ItemActions.SortOrder.SIZE, false);
		setHeaderMode(true);

		recyclerView.scrollToPosition(0);

		enterSelectionMode();

		// 104857600 is 100 × 1024 × 1024, so the target is the shortfall below 100 MiB of free
		// space.
		final long targetBytes = 104857600L - availableBytes;
		long selectedBytes = 0;
		// enterSelectionMode has just set this flag, so the preselection normally runs.
		if (downloadsManager.selection.multiSelectEnabled)
		{
			for (DownloadItem item : downloadsManager.items.list)
			{
				if (!item.isRemovable())
				{
					continue;
				}
				downloadsManager.selection.select(item.downloadId);
				selectedBytes += item.totalBytes;
				if (selectedBytes >= targetBytes)
				{
					break;
				}
			}
		}
		// DeleteAction compares its selection with this snapshot, and exitSelectionMode posts its
		// own event only while the snapshot is still set.
		selectionSnapshot = downloadsManager.getSelectedItems();
	}

	// Attaches the speed view again once the back stack is back at the
	// entry that was on top when the settings page was opened.
	@Override
	public void onBackStackChanged()
	{
		if (!pendingFocusCheck)
		{
			return;
		}

		// The id is compared with the one saved when the settings page was opened; it matches
		// again once that page's entry is popped.
		int topFragmentId = getLastItemId(this);
		if (focusedDownloadId == topFragmentId)
		{
			pendingFocusCheck = false;
			attachSpeedView();
		}
	}

	/**
	 * Collapses an expanded sheet to its peek height and disables the sheet's manage button until
	 * exitSelectionMode. It then turns on multi-select; notifyModeChanged leads to onModeChanged,
	 * which fills the contextual bar. The transition to the contextual bar starts only if the bar
	 * is not already active, so repeated calls do not restart it.
	 */
	public final void enterSelectionMode()
	{
		if (!storageSheetBehavior.isHideable())
		{
			storageSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
		storageWarningSheet.manageButton.setEnabled(false);
		downloadsManager.headerState.reset();

		SelectionTracker selection = downloadsManager.selection;
		selection.multiSelectEnabled = true;
		selection.notifyModeChanged();

		if (!actionBar.active)
		{
			actionBar.active = true;
			ContextualMode mode = actionBar.mode;
			if (mode != null)
			{
				mode.start();
			}
			actionBar.startTransition(actionBar.parent, actionBar);
		}
	}

	/**
	 * Tears down delete mode first, if it is on. It posts a StorageWarningEvent only if no
	 * DeleteAction has used the snapshot, restores the default sort, replays the stored level and
	 * restores the normal header. After that, the manage button, the bar and the selection are
	 * reset in every case.
	 */
	public final void exitSelectionMode()
	{
		if (deleteMode)
		{
			// Cleared before the replay below, because StorageStateListener returns early while
			// deleteMode is true.
			deleteMode = false;

			if (selectionSnapshot != null)
			{
				StorageWarningEvent event;
				// The trigger form is used when delete mode came from the event or the arguments;
				// otherwise the origin form is used.
				if (activateDeleteMode)
				{
					event = new StorageWarningEvent(
							null,
							StorageWarningTrigger.BECAME_LOW_DELETED,
							StorageWarningResult.GOT_OUT_ONE,
							0, 0);
				}
				else
				{
					event = new StorageWarningEvent(
							StorageWarningOrigin.VIA_RESUME_EXIT_DELETE_MODE,
							null,
							StorageWarningResult.GOT_OUT_ONE,
							0, 0);
				}
				EventBus.post(event);

				selectionSnapshot = null;
			}
			activateDeleteMode = false;

			downloadsManager.setSortOrder(downloadsManager.getDefaultSortOrder(),
					true);

			// The listener ignored level changes during delete mode, so this brings the sheet and
			// the usage listener up to the current level.
			storageStateListener.onStateChanged(storageState);

			setHeaderMode(false);
		}

		storageWarningSheet.manageButton.setEnabled(true);

		actionBar.finishTransition();

		SelectionTracker selection = downloadsManager.selection;
		selection.multiSelectEnabled = false;
		// The ids are cleared directly, and listeners are then told through the mode-change
		// notification.
		selection.selectedIds.clear();
		selection.notifyModeChanged();
	}

	public void startSelection()
	{
		enterSelectionMode();
	}

	public void onCancelSelection()
	{
		exitSelectionMode();
	}

	/**
	 * While the fragment is visible, a visible contextual mode keeps everything as it is, and an
	 * active bar that is not visible only leaves selection mode. Every other case closes the
	 * fragment, including visible being false.
	 */
	@Override
	public void onVisibilityChanged(boolean visible)
	{
		if (visible)
		{
			if (actionBar.isModeVisible())
			{
				return;
			}

			if (actionBar.active)
			{
				exitSelectionMode();
				return;
			}
		}

		close();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		DownloadSpaceMonitor monitor = storageMonitor;
		// When this was the last state listener, the monitor's pending check is also removed from
		// the main handler.
		monitor.stateListeners.remove(storageStateListener);
		if (monitor.stateListeners.isEmpty())
		{
			MainThread.mainHandler.removeCallbacks(monitor.checkRunnable);
		}
		// The usage listener is removed and nulled here, so onResume's re-add branch is skipped
		// after a pause. The state listener added in onResume can create a new one.
		if (storageSpaceListener != null)
		{
			storageMonitor.usageListeners.remove(storageSpaceListener);
			storageSpaceListener = null;
		}
		resumed = false;

		detachSpeedView();
	}

	/**
	 * Does nothing unless attachSpeedView ran before. Otherwise it posts the off event and stops
	 * the header's speed updates, checking the view's own flag separately.
	 */
	public final void detachSpeedView()
	{
		if (!speedViewAttached)
		{
			return;
		}
		EventBus.post(new StorageSpeedEvent(false));
		speedViewAttached = false;
		DownloadHeaderSpeedView speedView = headerSpeedView;
		if (speedView.attached)
		{
			speedView.attached = false;
			speedView.speedMonitor.removeListener(speedView.speedListener,
					"default_predicate");
		}
	}

	/**
	 * resumed must be set before attachSpeedView, which needs it. onBackStackChanged then covers a
	 * return from settings that happened while the fragment was paused. Delete mode requested
	 * through the arguments or an event starts only after the storage listener is back.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		resumed = true;
		attachSpeedView();
		onBackStackChanged();
		downloadsManager.setActive(false);

		storageMonitor.addStateListener(storageStateListener, true);
		if (storageSpaceListener != null)
		{
			storageMonitor.addUsageListener(storageSpaceListener);
		}
		if (activateDeleteMode)
		{
			startLowStorageCleanup();
		}

		if (lastStorageEventTime >= 0)
		{
			long freeBytes = DownloadSpaceMonitor.getSavedLimit();
			ValueEnum2 action;
			// The result depends on the saved limit. A GOOD level gives GOT_OUT_ZERO; otherwise a
			// difference under 1 GiB gives GOT_OUT_ONE and a larger one GOT_OUT_TWO. For example,
			// a stored value of 0 with a saved limit of 500 MiB at a non-GOOD level gives
			// GOT_OUT_ONE.
			if (DownloadSpaceMonitor.levelFor(freeBytes) ==
					DownloadSpaceMonitor.SpaceLevel.GOOD)
			{
				action = StorageWarningResult.GOT_OUT_ZERO;
			}
			else if (freeBytes - lastStorageEventTime < 1024 * 1024 * 1024)
			{
				action = StorageWarningResult.GOT_OUT_ONE;
			}
			else
			{
				action = StorageWarningResult.GOT_OUT_TWO;
			}
			EventBus.post(new StorageWarningEvent(
					StorageWarningOrigin.VIA_DOWNLOAD_COMPLETE,
					null, action, -1, -1));
			lastStorageEventTime = -1;
		}
	}

	/**
	 * Undoes onViewCreated's registrations. It clears downloadsView, which makes scrollToDownload
	 * return early, and sets detached, which makes the overflow menu ignore late clicks.
	 */
	@Override
	public void onDestroyView()
	{
		getParentFragmentManager().removeOnBackStackChangedListener(this);

		EventBus.unregisterQuietly(downloadEventHandler);

		downloadsView = null;
		headerSpeedView = null;

		undoBar.hide();
		EventBus.unregisterQuietly(downloadsManager.eventBusListener);
		downloadsManager.headerState.reset();

		selectionMenuCallbacks.detached = true;
		super.onDestroyView();
	}

	/**
	 * Shows exactly one of the two headers. The delete-mode header's size text is filled right
	 * away.
	 */
	public final void setHeaderMode(boolean deleteModeHeader)
	{
		headerView.findViewById(R.id.downloads_list_header).setVisibility(
				deleteModeHeader ? View.GONE : View.VISIBLE);
		headerView.findViewById(R.id.downloads_list_header_delete_mode).setVisibility(
				deleteModeHeader ? View.VISIBLE : View.GONE);
		if (deleteModeHeader)
		{
			updateDeleteModeStatus();
		}
	}

	/**
	 * Event handled by onFocusDownload: scrolls to the download and, when expandSheet is set,
	 * opens the storage sheet.
	 */
	public static final class FocusDownload
	{
		public final int downloadId;
		public final boolean expandSheet;

		public FocusDownload(int downloadId, boolean expandSheet)
		{
			this.downloadId = downloadId;
			this.expandSheet = expandSheet;
		}
	}

	/**
	 * Marker event with no data; onActivateDeleteMode handles it.
	 */
	public static final class ActivateDeleteModeOperation
	{}

	/**
	 * Receives EventBus events through its annotated methods between onViewCreated and
	 * onDestroyView.
	 */
	public class DownloadEventHandler
	{
		/**
		 * The flag is set before cleanup, so exit and DeleteAction report the BECAME_LOW_DELETED
		 * trigger instead of the resume origin.
		 */
		@RuntimeMethodAnnotation
		public void onActivateDeleteMode(ActivateDeleteModeOperation ignored)
		{
			activateDeleteMode = true;
			startLowStorageCleanup();
		}

		/**
		 * Only navigations that revive an expired download close the list. The close is posted, so
		 * it runs after the current event has been delivered.
		 */
		@RuntimeMethodAnnotation
		public void onBrowserGoto(BrowserGotoOperation params)
		{
			if (params.source != Browser.NavigationSource.ExpiredDownloadRevival)
			{
				return;
			}
			getView().post(new Runnable()
			{
				@Override
				public void run()
				{
					close();
				}
			});
		}

		@RuntimeMethodAnnotation
		public void onDownloadRemoved(DownloadRemovedEvent event)
		{
			undoBar.remove(event.download);
		}

		/**
		 * Only completions matter, and only during selection, since a finished download can change
		 * the results of allOpenable and allRemovable.
		 */
		@RuntimeMethodAnnotation
		public void onDownloadStatus(DownloadStatusEvent event)
		{
			if (event.status == DownloadItem.DownloadState.COMPLETED)
			{
				if (!actionBar.active)
				{
					return;
				}
				updateSelectionMenu(downloadsManager.selection);
			}
		}

		/**
		 * Writes the focus into the arguments with delete mode off, so a view recreated without
		 * saved state scrolls to it again. The sheet is expanded only when the level is not GOOD
		 * and the event asks for it.
		 */
		@RuntimeMethodAnnotation
		public void onFocusDownload(FocusDownload event)
		{
			putFocusArguments(DownloadsFragment.this, event.downloadId,
					event.expandSheet, false);
			scrollToDownload(event.downloadId);

			if (storageState != DownloadSpaceMonitor.SpaceLevel.GOOD &&
					event.expandSheet)
			{
				storageSheetBehavior.setState(
						BottomSheetBehavior.STATE_EXPANDED);
			}
		}
	}

	/**
	 * An empty selection just leaves selection mode. Otherwise the action runs on the selected
	 * items, and selection mode ends afterwards if it is still active.
	 */
	public void startAction(final SelectionAction action)
	{
		List<DownloadItem> selection = downloadsManager.getSelectedItems();
		if (selection.isEmpty())
		{
			exitSelectionMode();
			return;
		}

		action.apply2(selection);
		if (actionBar.active)
		{
			exitSelectionMode();
		}
	}

	/**
	 * Implementations get the non-empty selection that startAction collected.
	 */
	public interface SelectionAction
	{
		void apply2(List<DownloadItem> selection);
	}

	/**
	 * Queues the items on the undo bar in REMOVING mode; onUndone then removes entries that the
	 * manager still holds.
	 */
	public class RemoveAction implements SelectionAction
	{

		@Override
		public void apply2(List<DownloadItem> selection)
		{
			if (removeMode != RemoveMode.REMOVING)
			{
				undoBar.hide();
				undoBar.setMessageRes(RemoveMode.REMOVING.messageRes);
				removeMode = RemoveMode.REMOVING;
			}
			undoBar.addItems(selection);
		}
	}

	/**
	 * Queues the items in DELETING mode. If delete mode left a snapshot, it counts how many
	 * selected items were preselected and how many the user added, then reports after 5 seconds.
	 * For example, with snapshot {A, B} and selection {A, C, D}, counts are {1, 2}. A non-GOOD
	 * level then gives GOT_OUT_TWO, and a GOOD one gives GOT_OUT_ZERO.
	 */
	public class DeleteAction implements SelectionAction
	{

		@Override
		public void apply2(List<DownloadItem> selection)
		{
			if (removeMode != RemoveMode.DELETING)
			{
				undoBar.hide();
				undoBar.setMessageRes(RemoveMode.DELETING.messageRes);
				removeMode = RemoveMode.DELETING;
			}
			undoBar.addItems(selection);

			if (selectionSnapshot != null)
			{
				long inSnapshot = 0;
				long notInSnapshot = 0;
				for (DownloadItem i : selection)
				{
					if (selectionSnapshot.contains(i))
					{
						++inSnapshot;
					}
					else
					{
						++notInSnapshot;
					}
				}

				final long counts[] = { inSnapshot, notInSnapshot };
				// Copied now because startAction's exitSelectionMode resets activateDeleteMode
				// before the delayed report runs.
				final boolean activated = activateDeleteMode;

				MainThread.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						ValueEnum2 action;
						long freeBytes = DownloadSpaceMonitor.getSavedLimit();
						if (DownloadSpaceMonitor.levelFor(freeBytes) ==
								DownloadSpaceMonitor.SpaceLevel.GOOD)
						{
							action = StorageWarningResult.GOT_OUT_ZERO;
						}
						else if (counts[0] == 0 && counts[1] == 0)
						{
							action = StorageWarningResult.GOT_OUT_ONE;
						}
						else
						{
							action = StorageWarningResult.GOT_OUT_TWO;
						}

						StorageWarningEvent event;
						if (activated)
						{
							event = new StorageWarningEvent(null,
									StorageWarningTrigger.BECAME_LOW_DELETED,
									action, counts[0], counts[1]);
						}
						else
						{
							event = new StorageWarningEvent(
									StorageWarningOrigin.VIA_RESUME_EXIT_DELETE_MODE,
									null,
									action, counts[0], counts[1]);
						}
						EventBus.post(event);
					}
				}, 5000);
				// Using up the snapshot here keeps exitSelectionMode from posting a second event
				// for the same delete mode.
				selectionSnapshot = null;
			}
		}
	}

	/**
	 * Asks StoragePermissionHelper for a destination, starting from the current download folder
	 * when it is local, writable and has a path, and from the default storage path otherwise.
	 * Every selected item is relocated when the result arrives.
	 */
	public static class MoveAction implements SelectionAction
	{

		@Override
		public void apply2(final List<DownloadItem> selection)
		{
			StoragePermissionHelper.ResultCallback callback =
					new StoragePermissionHelper.ResultCallback()
			{
				@Override
				public void onResult(AbstractFile destination)
				{
					for (DownloadItem item : selection)
					{
						item.relocate(destination);
					}
				}
			};

			StoragePermissionHelper helper =
					new StoragePermissionHelper(callback);
			AbstractFile downloadFolder =
					PreferenceStore2.instance().getDownloadFolder();

			String defaultPath = downloadFolder.isLocal() &&
					downloadFolder.isWritable() &&
					downloadFolder.hasPath() ?
					downloadFolder.getPath().toString() :
					PreferenceStore2.instance().getDefaultStoragePath();

			helper.requestStoragePermission(defaultPath);
		}
	}

	/**
	 * Creates the move and delete buttons disabled; updateSelectionMenu later enables and shows
	 * them by id. Clicks are dispatched by view id to startAction.
	 */
	public class ContextualActionCallbacks implements ModeActionsBinder.ActionProvider, View.OnClickListener
	{

		@Override
		public List<ModeActionsBinder.ActionItem> createActions(
				Context context, ModeActionsBinder.Host host)
		{
			ModeActionsBinder.Builder builder =
					(ModeActionsBinder.Builder) host;

			Drawable moveDrawable = GlyphDrawableLoader.loadGlyphDrawable(context,
					R.string.glyph_cab_move_to_icon);
			ModeActionsBinder.ActionItem moveAction = builder.addAction(
					moveDrawable, this, R.id.downloads_cab_move);
			moveAction.enabled = false;

			Drawable deleteDrawable = GlyphDrawableLoader.loadGlyphDrawable(context,
					R.string.glyph_cab_remove_icon);
			ModeActionsBinder.ActionItem deleteAction = builder.addAction(
					deleteDrawable, this, R.id.downloads_cab_delete);
			deleteAction.enabled = false;
			return Arrays.asList(moveAction, deleteAction);
		}

		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
			case R.id.downloads_cab_move:
				startAction(new MoveAction());
				break;
			case R.id.downloads_cab_delete:
				startAction(new DeleteAction());
				break;
			}
		}
	}

	/**
	 * The sort button opens a dropdown with a header and one entry per SortOrder, carrying the
	 * order as its data, with the current order marked. Picking an entry applies that order.
	 */
	public class SortMenuCallbacks
			implements ModeActionsBinder.ActionProvider,
			DropdownPopup.ItemSelectListener
	{

		@Override
		public List<ModeActionsBinder.ActionItem> createActions(
				Context context, ModeActionsBinder.Host host)
		{
			Drawable sortDrawable = GlyphDrawableLoader.loadGlyphDrawable(context,
					R.string.glyph_actionbar_sort);
			View.OnClickListener listener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					DropdownPopup popup = new DropdownPopup(context,
							SortMenuCallbacks.this, v, Gravity.END);
					popup.autoDismiss = false;
					popup.addHeader(R.string.download_sort_header);
					ItemActions.SortOrder[] sortOrders =
							ItemActions.SortOrder.values();
					// Holds the label resource id of the current order, because selectItem takes
					// label ids; -1 means no order matched.
					int currentSort = -1;
					for (ItemActions.SortOrder myOrder : sortOrders)
					{
						int selectedOrder;
						// Sort orders by declaration: name, size, time, type.
						switch (myOrder.ordinal())
						{
						case 0:
							selectedOrder = R.string.download_sort_by_name;
							break;
						case 1:
							selectedOrder = R.string.download_sort_by_size;
							break;
						case 2:
							selectedOrder = R.string.download_sort_by_time;
							break;
						case 3:
							selectedOrder = R.string.download_sort_by_type;
							break;
						default:
							selectedOrder = 0;
							break;
						}

						if (myOrder == downloadsManager.sortOrder)
						{
							currentSort = selectedOrder;
						}

						popup.addItem(selectedOrder, myOrder);
					}
					if (currentSort != -1)
					{
						popup.selectItem(currentSort);
					}
					popup.show();
				}
			};
			return Collections.singletonList(
					((ModeActionsBinder.Builder) host).addAction(
							sortDrawable, listener, -1));
		}

		/**
		 * data is the SortOrder passed to addItem for the chosen entry.
		 */
		@Override
		public boolean onItemSelect(Object data)
		{
			ItemActions.SortOrder sortOrder = (ItemActions.SortOrder) data;
			downloadsManager.setSortOrder(sortOrder, true);
			return true;
		}

		@Override
		public void onMenuDismissed()
		{

		}
	}

	/**
	 * A first selection from the list enters selection mode, and an empty selection leaves it
	 * unless delete mode is on. This lets delete mode survive deselecting everything. Menus and
	 * the delete-mode total refresh only while the bar is active.
	 */
	@Override
	public void onItemSelectionChanged(
			SelectionTracker tracker, long id, boolean selected)
	{
		boolean somethingSelected = !tracker.isSelectionEmpty();
		if (somethingSelected && !actionBar.active)
		{
			enterSelectionMode();
		}
		else if (!somethingSelected && actionBar.active && !deleteMode)
		{
			exitSelectionMode();
		}

		if (!actionBar.active)
		{
			return;
		}

		updateSelectionMenu(tracker);

		if (deleteMode)
		{
			updateDeleteModeStatus();
		}
	}

	/**
	 * enterSelectionMode triggers this through notifyModeChanged, filling the title and buttons as
	 * selection starts.
	 */
	@Override
	public void onModeChanged(SelectionTracker tracker, boolean enabled)
	{
		if (enabled)
		{
			updateSelectionMenu(tracker);
		}
	}

	/**
	 * The title uses the plural form for the count. Move shows only outside delete mode when every
	 * selected item is locally openable; delete shows whenever anything is selected. For example,
	 * 3 selected items, one of them not openable, give a 3-item title, a hidden move button and a
	 * visible delete button.
	 */
	public final void updateSelectionMenu(SelectionTracker tracker)
	{
		int selectionCount = tracker.selectedIds.size();
		boolean somethingSelected = selectionCount > 0;

		String title = getResources().getQuantityString(
				R.plurals.download_select_count, selectionCount,
				selectionCount);
		contextualActionBar.setTitle(title);

		boolean selectionOpenable = !deleteMode && allOpenable(tracker);

		View moveButton = contextualActionBar.findViewInContainer(R.id.downloads_cab_move);
		moveButton.setEnabled(selectionOpenable);
		moveButton.setVisibility(selectionOpenable ? View.VISIBLE : View.GONE);

		View deleteButton = contextualActionBar.findViewInContainer(R.id.downloads_cab_delete);
		deleteButton.setEnabled(somethingSelected);
		deleteButton.setVisibility(somethingSelected ? View.VISIBLE : View.GONE);

		contextMenuCallbacks.updateMenu(tracker);
	}

	/**
	 * Sums totalBytes over the selected items and shows it with the platform size formatter; for
	 * example, items of 70 MiB and 30 MiB show their 100 MiB total.
	 */
	public final void updateDeleteModeStatus()
	{
		long totalBytes = 0;
		for (DownloadItem item : downloadsManager.getSelectedItems())
		{
			totalBytes += item.totalBytes;
		}

		Context context = requireContext();
		Resources r = context.getResources();
		String available = Formatter.formatFileSize(context, totalBytes);
		String textString = r.getString(R.string.downloads_delete_mode_status,
				available);

		StylingTextView textView =
				(StylingTextView) headerView.findViewById(R.id.status);
		textView.setText(textString);
	}

	/**
	 * dialogData is set only while the overflow menu is shown. refreshMenu hides "select" when the
	 * list has no downloads, leaving out a header row if ItemActions reports one; one row plus a
	 * header counts as zero.
	 */
	public class SelectionMenuCallbacks implements PopupMenu.DialogListener
	{
		public PopupMenu.DialogData dialogData;
		public boolean detached;

		@Override
		public void onShow(PopupMenu.DialogData data)
		{
			dialogData = data;

			refreshMenu();
		}

		public final void refreshMenu()
		{
			if (dialogData == null)
			{
				return;
			}
			if (detached)
			{
				return;
			}
			int downloads = downloadsManager.items.list.size();
			if (downloadsManager.headerState.hasHeader())
			{
				--downloads;
			}
			boolean hasDownloads = downloads > 0;
			dialogData.setItemEnabled(R.string.downloads_menu_select,
					hasDownloads);
			dialogData.setItemVisible(R.string.downloads_menu_select,
					hasDownloads);
		}

		@Override
		public void onDismiss()
		{
			dialogData = null;
		}

		@Override
		public boolean onItemSelected(int itemId)
		{
			if (detached)
			{
				return true;
			}

			switch (itemId)
			{
			case R.string.downloads_menu_select:
				startSelection();
				break;
			// The top back stack id is read before SettingsFragment is pushed. onBackStackChanged
			// reattaches the speed view once that entry is on top again.
			case R.string.menu_settings:
				focusedDownloadId = getLastItemId(DownloadsFragment.this);
				pendingFocusCheck = true;

				detachSpeedView();
				BaseDialogFragment.showFragment(new SettingsFragment());
				break;
			}
			return true;
		}
	}

	/**
	 * Keeps the contextual menu's entries in step with the selection while the menu is shown.
	 */
	public class ContextMenuCallbacks implements PopupMenu.DialogListener
	{
		public PopupMenu.DialogData dialogData;

		@Override
		public void onShow(PopupMenu.DialogData data)
		{
			dialogData = data;
			updateMenu(downloadsManager.selection);
		}

		@Override
		public void onDismiss()
		{
			dialogData = null;
		}

		/**
		 * Ties enabled and visible together; callers must have checked dialogData for null.
		 */
		public final void setItemState(int id, boolean enabled)
		{
			dialogData.setItemEnabled(id, enabled);
			dialogData.setItemVisible(id, enabled);
		}

		@Override
		public boolean onItemSelected(int itemId)
		{
			switch (itemId)
			{
			case R.string.downloads_ctx_menu_remove:
				startAction(new RemoveAction());
				break;
			case R.string.download_select_all:
				SelectionTracker selection = downloadsManager.selection;
				for (DownloadItem item : downloadsManager.items.list)
				{
					selection.select(item.downloadId);
				}
				break;
			case R.string.download_clear_selection:
				onCancelSelection();
				break;
			}
			return true;
		}

		public void updateMenu(SelectionTracker tracker)
		{
			if (dialogData == null)
			{
				return;
			}

			int selectionSize = tracker.selectedIds.size();
			boolean somethingSelected = selectionSize > 0;
			boolean selectionRemovable =
					allRemovable(DownloadsFragment.this, tracker);

			// "Select all" hides once the selection size equals the adapter's download count; for
			// example, 4 of 4 selected hides it.
			setItemState(R.string.download_select_all,
					selectionSize !=
							downloadsManager.adapter.getDownloadCount());

			setItemState(R.string.download_clear_selection,
					somethingSelected);

			// Remove and its separator hide in delete mode and whenever any selected item fails
			// allRemovable.
			setItemState(R.string.downloads_ctx_menu_remove,
					!deleteMode && selectionRemovable);

			setItemState(R.id.downloads_menu_remove_separator,
					!deleteMode && selectionRemovable);
		}
	}

	/**
	 * Results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/**
	 * index is a position in DownloadManager.getDownloads(); it is mapped to an adapter position
	 * through the download's id. It returns without scrolling when the view is gone, when the
	 * index is negative or past the list end, or when the adapter lacks the id; for example, index
	 * 2 in a list of 5 scrolls to the third download's row.
	 */
	public final void scrollToDownload(int index)
	{
		if (downloadsView == null)
		{
			return;
		}

		if (index < 0)
		{
			return;
		}

		List<DownloadItem> downloads =
				AppContext.getDownloadManager().getDownloads();
		if (index >= downloads.size())
		{
			return;
		}

		DownloadItem item = downloads.get(index);
		int position = AdapterUtils.positionOfId(downloadsManager.adapter, item.downloadId);
		// Scrolls to the row whether or not it is already bound.
		if (position != RecyclerView.NO_POSITION)
		{
			downloadsManager.recyclerView.scrollToPosition(position);
		}
	}

	/**
	 * Like allRemovable, but checks DownloadViewHolder.isLocallyOpenable; a missing item or an
	 * empty selection gives false.
	 */
	private boolean allOpenable(SelectionTracker selection)
	{
		if (selection.isSelectionEmpty())
		{
			return false;
		}

		for (Long id : selection.getSelectedIds())
		{
			DownloadItem item = downloadsManager.items.getById(id);
			if (item == null ||
					!DownloadViewHolder.isLocallyOpenable(item))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Always stores the level and stops there during delete mode. Otherwise a non-GOOD level
	 * registers a usage listener and expands the sheet on first entry, sets the sheet's title and
	 * posts the auto popup event. A GOOD level removes the listener and hides the sheet.
	 */
	public class StorageStateListener
			implements DownloadSpaceMonitor.StateListener
	{
		@Override
		public void onStateChanged(DownloadSpaceMonitor.SpaceLevel state)
		{
			storageState = state;

			if (deleteMode)
			{
				return;
			}

			if (state != DownloadSpaceMonitor.SpaceLevel.GOOD)
			{
				if (storageSpaceListener == null)
				{
					storageSpaceListener = new StorageSpaceListener();
					storageMonitor.addUsageListener(storageSpaceListener);
					setStorageSheetExpanded(true);
				}

				final int textResource;
				// LOW takes one title, and every other non-GOOD level takes the other.
				if (state == DownloadSpaceMonitor.SpaceLevel.LOW)
				{
					textResource = R.string.download_low_storage_6;
				}
				else
				{
					textResource = R.string.download_low_storage_5;
				}
				storageWarningSheet.titleLabel.setText(textResource);

				// The flag defaults to true and is written false while storage is not GOOD. So
				// GOOD to LOW posts once, LOW to another non-GOOD level posts nothing, and a
				// return to GOOD re-arms it, even across restarts.
				if (prefs.getBoolean("storage_warning_showing", true))
				{
					EventBus.post(StorageWarningEvent.fromFile(
							StorageWarningOrigin.AUTO_POPUP));
				}
			}
			else
			{
				if (storageSpaceListener != null)
				{
					storageMonitor.usageListeners.remove(storageSpaceListener);
					storageSpaceListener = null;
				}
				setStorageSheetExpanded(false);
			}

			prefs.edit().putBoolean("storage_warning_showing",
					state == DownloadSpaceMonitor.SpaceLevel.GOOD).apply();
		}
	}

	/**
	 * The hideable flag doubles as "sheet not shown", so a call that asks for the current state
	 * does nothing. Showing makes the sheet non-hideable, collapses it to its peek height and
	 * gives the list a matching bottom margin; hiding reverses all three.
	 */
	public final void setStorageSheetExpanded(boolean expand)
	{
		if (storageSheetBehavior.isHideable() == !expand)
		{
			return;
		}

		// Hideable is set before the state, because the behavior does not accept STATE_HIDDEN on a
		// sheet that is not hideable.
		storageSheetBehavior.setHideable(!expand);
		storageSheetBehavior.setState(expand ?
				BottomSheetBehavior.STATE_COLLAPSED :
				BottomSheetBehavior.STATE_HIDDEN);

		ViewGroup.MarginLayoutParams params =
				(ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
		params.bottomMargin = expand ? sheetPeekHeight : 0;
		recyclerView.requestLayout();
	}

	/**
	 * Updates the sheet's storage bar and labels from each usage report; a negative total is
	 * skipped, so the labels keep their last values.
	 */
	public class StorageSpaceListener
			implements DownloadSpaceMonitor.UsageListener
	{
		@Override
		public void onUsageChanged(
				long totalBytes, long availableBytes, long reservedBytes)
		{
			if (totalBytes < 0)
			{
				return;
			}
			StorageWarningSheet sheet = storageWarningSheet;
			StorageBar bar = sheet.storageBar;
			bar.totalBytes = totalBytes;
			bar.freeBytes = availableBytes;
			bar.appBytes = reservedBytes;
			// Other files are the total minus free and reserved space; for example, 64 GB total, 4
			// GB free and 2 GB reserved show 58 GB.
			bar.otherFilesSizeLabel.setText(Formatter.formatFileSize(bar.getContext(),
					totalBytes - availableBytes - reservedBytes));
			bar.appDownloadsSizeLabel.setText(Formatter.formatFileSize(bar.getContext(),
					reservedBytes));
			bar.invalidate();
			String available = Formatter.formatFileSize(sheet.getContext(),
					availableBytes);
			String text = sheet.getResources().getString(
					R.string.download_storage_space_available_3, available);
			sheet.availableSizeLabel.setText(text);
		}
	}

	/** The list's context-menu listener; its remove and delete actions work on this fragment. */
	public class ItemListener implements ItemActions.Listener
	{
		public final DownloadsFragment outer = DownloadsFragment.this;
	}

	/**
	 * Layout strategy with no overrides; the constructor passes it to ItemActions.
	 */
	public static class DefaultSettings implements LayoutStrategy
	{
		public DefaultSettings()
		{
		}
	}

	/**
	 * Posted with true by attachSpeedView and with false by detachSpeedView.
	 */
	public static class StorageSpeedEvent
	{
		public StorageSpeedEvent(boolean on)
		{
		}
	}

	/**
	 * Starts only when not yet attached, when resumed, and when no settings page is open. It then
	 * posts the on event, starts the header's speed updates, resets the size counter and refreshes
	 * the list.
	 */
	public final void attachSpeedView()
	{
		if (speedViewAttached)
		{
			return;
		}

		if (!resumed)
		{
			return;
		}

		if (pendingFocusCheck)
		{
			return;
		}

		EventBus.post(new StorageSpeedEvent(true));
		speedViewAttached = true;
		DownloadHeaderSpeedView speedView = headerSpeedView;
		if (!speedView.attached)
		{
			speedView.attached = true;
			speedView.speedMonitor.addListener(speedView.speedListener,
					"default_predicate");
		}
		downloadsManager.sizeCounter.total = 0;
		downloadsManager.refresh();
	}

	/**
	 * On each adapter change it counts items minus any header; an empty list ends selection mode,
	 * including delete mode. Both menus are then refreshed.
	 */
	public class AdapterChangeObserver extends DataSetObserver
	{
		@Override
		public void onChanged()
		{
			int itemCount = downloadsManager.items.list.size();
			if (downloadsManager.headerState.hasHeader())
			{
				--itemCount;
			}

			if (itemCount <= 0)
			{
				if (actionBar.active)
				{
					exitSelectionMode();
				}
			}
			selectionMenuCallbacks.refreshMenu();
			contextMenuCallbacks.updateMenu(downloadsManager.selection);
		}
	}

	/**
	 * Reuses the existing arguments bundle and calls setArguments only when a new bundle had to be
	 * created; all three keys are always overwritten.
	 */
	public static void putFocusArguments(Fragment fragment, int downloadId, boolean expandSheet,
	                                     boolean activateDeleteMode)
	{
		Bundle bundle = fragment.getArguments();
		if (bundle == null)
		{
			bundle = new Bundle();
		}

		bundle.putInt("focused_download", downloadId);
		bundle.putBoolean("expand_low_storage_sheet", expandSheet);
		bundle.putBoolean("activate_delete_mode", activateDeleteMode);

		if (bundle != fragment.getArguments())
		{
			fragment.setArguments(bundle);
		}
	}

	/**
	 * Requires at least one back stack entry in the parent manager; returns the id of the top one.
	 */
	public static int getLastItemId(DownloadsFragment fragment)
	{
		FragmentManager fmCompat = fragment.getParentFragmentManager();
		return fmCompat.getBackStackEntryAt(
				fmCompat.getBackStackEntryCount() - 1).getId();
	}

	public static class StorageSheetBehavior<V extends View>
			extends BottomSheetBehavior<V>
	{
		public StorageSheetBehavior(Context context)
		{
			super(context, null);
		}

		// Collapses the expanded sheet when a touch scroll starts on it.
		@Override
		public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
		                                   V child, View directTargetChild, View target,
		                                   int axes, int type)
		{
			// Non-touch nested scrolls, such as flings, are ignored.
			if (type != ViewCompat.TYPE_TOUCH)
			{
				return false;
			}

			if (getState() == BottomSheetBehavior.STATE_EXPANDED)
			{
				setState(BottomSheetBehavior.STATE_COLLAPSED);
				EventBus.post(StorageWarningEvent.fromFile(
						StorageWarningOrigin.VIA_SWIPE));
			}
			// Always declines, so the behavior never takes part in the nested scroll itself.
			return false;
		}
	}
}
