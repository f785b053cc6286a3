/*
 * Fragment that shows received files as a list or a three-column grid, with an empty-state panel
 * when there are none. newInstance stores resource ids in the arguments. onCreateView binds the
 * views, observes the listener's file LiveData and builds the accent circle. onViewCreated reads
 * the arguments to build the adapter and layout manager. onDestroyView releases them again.
 * Selection lives in the view model's FileSelectionModel: checking an item toggles it and Back
 * clears it. Cancelling an item marks its transfer cancelled, deletes the partial file on a
 * worker, updates progress and sends a cancel request to the connection client.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaThemeManager;
import com.opera.android.file_sharing.stats.ReceivedFileOpenEvent;
import com.opera.mini.pro.R;

import java.util.List;
import java.util.Objects;
import androidx.core.content.ContextCompat;

public class ReceivedFilesFragment extends Fragment implements BackPressListener {
    /**
     * View references are set in onCreateView and set to null in onDestroyView, so they are only
     * valid while the view exists.
     */
    public View emptyFrame;
    public ImageView emptyIcon;
    public TextView emptyDesc;
    public TextView emptyTitle;
    public Drawable emptyDrawable;
    /**
     * Badge drawn on selected items, tinted with the theme accent colour in onViewCreated.
     */
    public TextBadgeDrawable selectedIndicator;
    public RecyclerView recyclerView;
    public FilesAdapter adapter;
    public FilesViewModel viewModel;
    /**
     * The undo bar still showing, if any. onDestroyView hides it and clears it, and a one-file
     * undo also clears it.
     */
    public UndoBarController2<MediaEntry> pendingLoad;
    /**
     * A value of 1 picks a three-column grid and a span of 3 for the adapter. Any other value
     * picks a linear list and 1.
     */
    public int styleType;
    /**
     * Must be set before onCreateView to observe files, and before any undo fires, since onUndone
     * calls it without a null check.
     */
    public FileCallbacks listener;
    public final EmptyStateObserver dataObserver = new EmptyStateObserver();
    public FilesAdapter.FilesAdapterListener adapterListener;
    public UndoBarController2.UndoCallback<MediaEntry> selectionListener = new UndoBarController2.UndoCallback<MediaEntry>() {
        @Override
        public void onUndone(final List<MediaEntry> files) {
            // Only a single undone file is handed on. An undo of two files, for example, does
            // nothing.
            if (files.size() != 1) {
                return;
            }
            final MediaEntry entry = files.get(0);
            ReceivedFilesFragment.this.listener.onFileSelected(entry);
            ReceivedFilesFragment.this.pendingLoad = null;
        }
    };

    /**
     * Packs the resource ids into arguments under the keys that onViewCreated reads. The selected
     * icon is always glyph_download_selected, whatever the caller passes.
     */
    public static ReceivedFilesFragment newInstance(final int noItemsIcon, final int noItemsTitle, final int noItemsDescription, final int mediaItemColor, final int mediaItemsIcon, final int styleType) {
        final ReceivedFilesFragment fragment = new ReceivedFilesFragment();
        final Bundle args = new Bundle();
        args.putInt("mediafilefragment.noitemicon", noItemsIcon);
        args.putInt("mediafilefragment.noitemtitle", noItemsTitle);
        args.putInt("mediafilefragment.noitemdesc", noItemsDescription);
        args.putInt("mediafilefragment.mediaicon", mediaItemsIcon);
        // Fixed here, not taken from a parameter.
        args.putInt("mediafilefragment.selectedicon", R.string.glyph_download_selected);
        args.putInt("mediafilefragment.mediacolor", mediaItemColor);
        args.putInt("mediafilefragment.styletype", styleType);
        fragment.setArguments(args);
        return fragment;
    }

    public void onItemsChanged(final List<DownloadItem2> items) {
        this.adapter.submitList(items);
        // A null or empty list shows the empty-state frame. Any item hides it.
        final boolean isEmpty = items == null || items.isEmpty();
        this.emptyFrame.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels the transfer with the given id. The steps run in order: drop the id from the
     * session's pending files, update the matching sent transfer if one exists, then send the
     * cancel request and the filename acknowledgement.
     */
    public final void cancelItem(final long id) {
        final ReceiveSession session = this.viewModel.sessionHolder.connectionListener;
        session.pendingFiles.remove(Long.valueOf(id));
        final TransferManager store = session.repository;
        // Takes the first sent transfer that hasSentId matches to this id. Null means no local
        // record, and then only the remote cancel is sent.
        final ReceivedFile transfer = AppUtils.findFirst(store.sentList, candidate -> TransferManager.hasSentId(id, candidate));
        if (transfer != null) {
            transfer.state = BackgroundTask.State.CANCELED;
            transfer.cancelled = true;
            // The transfer's label is used as the local file path to delete. With no path, nothing
            // is deleted.
            final String localPath = transfer.label;
            if (localPath != null) {
                // Remove the partially received file off the calling thread
                final FileCleaner cleaner = store.fileStore.cleaner;
                cleaner.worker.getExecutor().execute(() -> cleaner.delete(localPath));
            }
            store.pushSent();
            // Observers are told, then the progress is recomputed from the transfers.
            store.sentPercent.setValue(store.progressPercent(store.sentList));
        }
        // The cancel request goes out with code 1 whether or not a local transfer was found.
        final ClientBase client = session.connectionClient;
        final CancelPayloadRequest request = new CancelPayloadRequest(id);
        client.submit(1, new CancelPayloadTask(client, request));
        session.sendFilenameAck();
    }

    public final void openFile(final String file) {
        if (this.viewModel == null) {
            // Fails at once if called before the view model is set in onCreate.
            throw null;
        }
        // Looks up the file's content type with no second hint, then posts an open event carrying
        // that type on the EventBus.
        final ContentTypes.ContentType fileType = ContentTypes.getInstance().typeOf(file, null);
        EventBus.post(new ReceivedFileOpenEvent(fileType));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model store comes from the host found by ViewModelLookup, not from this
        // fragment.
        final StoreOwner owner = ViewModelLookup.findHost(this).getRouter();
        this.viewModel = new ViewModelFactory4(this, owner).get(FilesViewModel.class);
    }

    /**
     * Back first clears a selection of files; with nothing selected it is left to the host.
     */
    @Override
    public boolean onBackPressed() {
        final FileSelectionModel selection = this.viewModel == null ? null : this.viewModel.selection;
        if (selection == null || selection.mItems.isEmpty()) {
            return false;
        }
        selection.mItems.clear();
        // Publishes so observers of the selection see it empty.
        selection.publish();
        return true;
    }

    /**
     * Toggles an item's selection. If a selected entry matches by FileMatcher, it is removed.
     * Otherwise it is added and the change is published.
     */
    public final void onFileChecked(final DownloadItem2 item) {
        final FilesViewModel viewModel = this.viewModel;
        final MediaEntry entry = item.state;
        final FileSelectionModel selection = viewModel.selection;
        if (AppUtils.anyMatch(selection.mItems, new FileMatcher(entry))) {
            selection.remove(entry);
        } else {
            selection.mItems.add(entry);
            selection.publish();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.android_nearby_files_list_fragment, container, false);
        this.recyclerView = (RecyclerView)root.findViewById(R.id.files_recyclerview);
        this.emptyFrame = root.findViewById(R.id.files_empty_frame);
        this.emptyIcon = (ImageView)root.findViewById(R.id.files_empty_icon);
        this.emptyTitle = (TextView)root.findViewById(R.id.files_empty_title);
        this.emptyDesc = (TextView)root.findViewById(R.id.files_empty_desc);
        final FileCallbacks listener = this.listener;
        if (listener != null) {
            // Observing with the view's lifecycle owner ends updates when the view is destroyed,
            // so onItemsChanged never touches null views.
            listener.getFiles().observe(this.getViewLifecycleOwner(), this::onItemsChanged);
        }
        // Built here because the adapter created in onViewCreated needs it; that runs after this method.
        this.emptyDrawable = DownloadUtils.tintedCircle(root.getContext(), OperaThemeManager.accentColor);
        // The listener gets both the fragment and the root so it can restyle them when the theme
        // changes.
        OperaThemeManager.setThemeListener(root, new FilesThemeListener(this, root));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        final UndoBarController2<MediaEntry> pendingLoad = this.pendingLoad;
        if (pendingLoad != null) {
            pendingLoad.hide();
            this.pendingLoad = null;
        }
        this.emptyFrame = null;
        this.recyclerView = null;
        this.emptyIcon = null;
        this.emptyDesc = null;
        // The observer is unregistered before the adapter is dropped. This assumes onViewCreated
        // set the adapter.
        this.adapter.unregisterAdapterDataObserver(this.dataObserver);
        this.adapter = null;
        this.emptyDrawable = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Arguments are required: without them the method reaches the throw at its end.
        final Bundle args = this.getArguments();
        if (args != null) {
            // These three ids have defaults. The empty-state ids read 0 when absent, which the
            // check below treats as not set.
            final int selectDrawableId = args.getInt("mediafilefragment.selectedicon", R.string.glyph_download_selected);
            final int mediaDrawableId = args.getInt("mediafilefragment.mediaicon", R.string.glyph_download_type_unknown);
            final int mediaDrawableColor = args.getInt("mediafilefragment.mediacolor", R.color.grey400);
            final int noItemDrawableId = args.getInt("mediafilefragment.noitemicon");
            final int noItemDescId = args.getInt("mediafilefragment.noitemdesc");
            final int noItemTitleId = args.getInt("mediafilefragment.noitemtitle");
            this.styleType = args.getInt("mediafilefragment.styletype");
            final Context context = this.requireContext();
            Context c = context;
            if (context == null) {
                c = AppContext.context;
            }
            // The selection indicator glyph becomes a TextBadgeDrawable, filled with the accent
            // colour.
            this.selectedIndicator = (TextBadgeDrawable)GlyphDrawableLoader.loadGlyphDrawable(this.requireContext(), R.string.glyph_nearby_selected_image_indicator);
            this.selectedIndicator.setBackgroundColor(OperaThemeManager.accentColor);
            // Selected items use the tinted theme circle from onCreateView; requireNonNull throws if it did
            // not set it.
            this.adapter = new FilesAdapter(c, new ImageCrossfader.DrawablePair(GlyphDrawableLoader.loadGlyphDrawable(c, selectDrawableId), Objects.requireNonNull(this.emptyDrawable)), new ImageCrossfader.DrawablePair(GlyphDrawableLoader.loadGlyphDrawable(c, mediaDrawableId), DownloadUtils.tintedCircle(c, ContextCompat.getColor(c, mediaDrawableColor))), this::onFileChecked, this::openFile, this::cancelItem, new FileActionListener(this), this.selectionListener, this.selectedIndicator, this.styleType == 1 ? 3 : 1);
            this.adapter.registerAdapterDataObserver(this.dataObserver);
            // The empty state is customised only when both the icon and the title are non-zero.
            // The description stays optional: icon=5, title=7, desc=0 sets only the title and
            // icon.
            if (noItemDrawableId != 0 && noItemTitleId != 0) {
                if (noItemDescId != 0) {
                    this.emptyDesc.setText(noItemDescId);
                }
                this.emptyTitle.setText(noItemTitleId);
                final Drawable loadDrawable = AppCompatResources.getDrawable(this.requireContext(), noItemDrawableId);
                if (loadDrawable != null) {
                    final Drawable wrapDrawable = DrawableCompat.wrap(loadDrawable);
                    final Resources resources = this.getResources();
                    // API 23 and above use the overload that takes a theme, given as null. Older
                    // versions use the single-argument form.
                    DrawableCompat.setTintList(wrapDrawable, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColorStateList(R.color.theme_icon_color_low, null) : resources.getColorStateList(R.color.theme_icon_color_low));
                    this.emptyIcon.setImageDrawable(wrapDrawable);
                }
            }
            LinearLayoutManager layoutManager;
            // A GridLayoutManager is a LinearLayoutManager, so both fit the same variable and the
            // observer's instanceof test.
            if (this.styleType == 1) {
                layoutManager = new GridLayoutManager(this.requireContext(), 3);
            }
            else {
                layoutManager = new LinearLayoutManager(this.requireContext());
            }
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        throw new IllegalStateException("Bundle cannot be null!");
    }

    public interface FileCallbacks
    {
        void onFileCancelled(final MediaEntry entry);

        void onFileOpened(final MediaEntry entry);

        void onFileSelected(final MediaEntry entry);

        LiveData<List<DownloadItem2>> getFiles();
    }

    /**
     * Keeps the list at its top when new items are inserted there, while the first item is fully
     * in view.
     */
    public class EmptyStateObserver extends RecyclerView.AdapterDataObserver
    {
        @Override
        public void onItemRangeInserted(final int newPosition, final int itemCount) {
            // Only inserts at position 0 or before count. Inserts further down leave the scroll
            // position alone.
            if (newPosition <= 0) {
                final RecyclerView recyclerView = ReceivedFilesFragment.this.recyclerView;
                if (recyclerView != null) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Keep the list pinned to the top when items arrive there
                    if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                        // Posting defers the scroll until the RecyclerView has processed the
                        // insert.
                        ReceivedFilesFragment.this.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ReceivedFilesFragment.this.recyclerView.scrollToPosition(0);
                            }
                        });
                    }
                }
            }
        }
    }
}
