/*
 * Hosts the nearby file-sharing screen as a dialog fragment. It checks storage permission and
 * swaps a child content fragment into its frame: a permission prompt, or the exchange view built
 * from QR data and a file to share. It keeps the screen on while its view exists. A title-bar
 * popup menu driven by NearbyMenuHandler offers stop, add-to-homescreen and clear-history actions
 * whose enabled state follows two observed values. storagePermissionPending links onViewCreated,
 * onPermissionResult and onResume so the content appears after permission is granted. A package
 * add/remove receiver registered in onCreate is unregistered in onDestroy, which also resets the
 * sharing session and clears the file selection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.file_sharing.stats.FileSharingValueGainEvent;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.mini.pro.R;

public class QrCodeFragment extends BaseDialogFragment implements ScreenCallbacks, NearbyPermissionsFragment.PermissionResultListener {
    public View contentView;
    public StoreOwner nearbySession;
    /**
     * Relays popup menu selections to the actions given at construction and keeps the stop and
     * clear-history items' enabled state in step with the connected and clearHistoryEnabled flags;
     * menuView is set only between onShow and onDismiss.
     */
    public static class NearbyMenuHandler implements PopupMenu.DialogListener {
        public final Runnable stopAction;
        public final Runnable clearHistoryAction;
        public final FileSharingShortcutCreator shareAction;
        public PopupMenu.DialogData menuView;
        public boolean clearHistoryEnabled;
        public boolean connected;

        public NearbyMenuHandler(Runnable stopAction, Runnable clearHistoryAction, FileSharingShortcutCreator share, AdPanelListener adPanel) {
            this.stopAction = stopAction;
            this.clearHistoryAction = clearHistoryAction;
            this.shareAction = share;
        }

        @Override
        public void onDismiss() {
            // Cleared so that later flag updates do not touch a closed menu.
            this.menuView = null;
        }

        @Override
        public void onShow(PopupMenu.DialogData menu) {
            this.menuView = menu;
            updateMenuItems();
        }

        public final void updateMenuItems() {
            // Updates made while the menu is closed are dropped. onShow applies the current
            // flags again.
            if (this.menuView != null) {
                this.menuView.setItemEnabled(R.string.android_nearby_action_stop, this.connected);
                this.menuView.setItemEnabled(R.string.dialog_android_nearby_clear_sharing_history_setting, this.clearHistoryEnabled);
            }
        }

        @Override
        public boolean onItemSelected(int menuId) {
            // Menu items are identified by the string resource ids used as their labels in
            // onCreate; any other id returns false, leaving the selection unhandled.
            if (menuId != R.string.android_nearby_action_stop) {
                if (menuId != R.string.dialog_android_nearby_clear_sharing_history_setting) {
                    if (menuId != R.string.plus_menu_add_to_homescreen) {
                        return false;
                    }
                    this.shareAction.createShortcut();
                    return true;
                }
                this.clearHistoryAction.run();
                return true;
            }
            this.stopAction.run();
            return true;
        }
    }
    /**
     * Declared before menuHandler because field initializers run in order and menuHandler reads
     * sharingSettings.reportSender.
     */
    public FileSharingComponents sharingSettings = new FileSharingComponents();
    /**
     * Stop opens the confirmation from dismissAll and clear-history opens the checkbox dialog;
     * neither acts at once.
     */
    public final NearbyMenuHandler menuHandler = new NearbyMenuHandler(this::dismissAll, this::showClearHistoryDialog, this.sharingSettings.reportSender, null);
    public boolean storagePermissionPending;

    /**
     * Disables and dismisses the title's mode view, then shows the permission prompt for external
     * storage without a back-stack entry; the user's answer comes back through onPermissionResult.
     */
    public static void requestStoragePermission(QrCodeFragment hostFragment) {
        ContextualActionBar titleHolder = hostFragment.titleHolder;
        ImageView modeView = titleHolder.getModeView();
        if (modeView != null) {
            modeView.setEnabled(false);
            titleHolder.dismissMode();
        }
        Fragment permissionsFragment = new NearbyPermissionsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("requested_permission", "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionsFragment.setArguments(arguments);
        hostFragment.replaceContentFragment(permissionsFragment, false);
    }

    @Override
    public void onPermissionResult(boolean confirmed, String permission) {
        // On confirmation the request is passed to the permission manager and marked pending, so
        // onResume can show the content once it is granted; declining closes the screen.
        if (confirmed) {
            this.storagePermissionPending = true;
            AppContext.getPermissionManager().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new AdPanelListener(this), R.string.missing_storage_permission);
            return;
        }
        close();
    }

    @Override
    public StoreOwner getRouter() {
        // Built lazily from the sharing components on first use and reused afterwards.
        StoreOwner router = this.nearbySession;
        if (router != null) {
            return router;
        }
        final StoreOwner storeOwner = new StoreOwner(getActivity().getApplication(), this.sharingSettings.preferences, this.sharingSettings.sharingUseCase, this.sharingSettings.downloadManager, this.sharingSettings.clipboardHelper,
                this.sharingSettings.fileSharingDataSource, this.sharingSettings.contentResolverWrapper, this.sharingSettings.packageInfoProvider, this.sharingSettings.eventTracker, this.sharingSettings.timeProvider, this.sharingSettings.uriBuilder,
                this.sharingSettings.reportSender, this.sharingSettings.taskDispatcher, this.sharingSettings.transferController, this.sharingSettings.sessionStore);
        this.nearbySession = storeOwner;
        return storeOwner;
    }

    @Override
    public void dismissAll() {
        final AlertDialogBuilder stopNearbyDialog = new AlertDialogBuilder(getActivity());
        stopNearbyDialog.setTitle(R.string.dialog_android_nearby_stop_title);
        stopNearbyDialog.setMessage(R.string.dialog_android_nearby_stop_message);
        stopNearbyDialog.setPositiveButton(R.string.dialog_android_nearby_stop_button, (dialogInterface, i) -> {
            // -1 is DialogInterface.BUTTON_POSITIVE, so only the stop button resets the session
            // and closes the screen.
            if (i == -1) {
                QrCodeFragment.this.sharingSettings.sharingUseCase.reset();
                QrCodeFragment.this.close();
            }
            stopNearbyDialog.dismiss();
        });
        stopNearbyDialog.setNegativeButton(R.string.dialog_android_nearby_cancel_button, (dialogInterface, i) -> {
            // The negative button reports -2, so this check never matches and cancel only
            // dismisses the dialog.
            if (i == -1) {
                QrCodeFragment.this.sharingSettings.sharingUseCase.reset();
                QrCodeFragment.this.close();
            }
            stopNearbyDialog.dismiss();
        });
        stopNearbyDialog.subscribeToEvents();
    }

    @Override
    public void onVisibilityChanged(boolean auto) {
        // Gives each resumed child that is a BackPressListener a chance to consume the event; the
        // first one that returns true stops the loop, and if none does the screen closes.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (!(fragment instanceof BackPressListener) || fragment.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) < 0 || !((BackPressListener) fragment).onBackPressed()) {
                continue;
            }
            return;
        }
        close();
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // throw null raises a NullPointerException, so creation fails at once when the event
        // tracker is missing.
        if (this.sharingSettings.eventTracker == null) {
            throw null;
        }
        EventBus.post(new FileSharingValueGainEvent(FileSharingValueGainEvent.ValueGainType.VIEW_OPENED));
        Bundle arguments = getArguments();
        String path = null;
        if (arguments != null) {
            path = arguments.getString("file_to_share");
        }
        // True only when the arguments carry a non-empty file path.
        this.sharingSettings.uriBuilder.value = !TextUtils.isEmpty(path);
        // Items are added in this order: stop, add-to-homescreen only where shortcuts are
        // supported, then clear history.
        PopupMenu menu = titleHolder.createMenu(getContext(), this.menuHandler, false);
        menu.addItem(R.string.android_nearby_action_stop);
        final FileSharingShortcutCreator reportSender = this.sharingSettings.reportSender;
        if (reportSender == null) {
            throw null;
        }
        if (ShortcutManagerHelper.isSupported()) {
            menu.addItem(R.string.plus_menu_add_to_homescreen);
        }
        menu.addItem(R.string.dialog_android_nearby_clear_sharing_history_setting);
        // Listens for apps being installed or removed; registered only while attached to an
        // activity and unregistered in onDestroy.
        IntentFilter packageTrackerFilter = new IntentFilter();
        packageTrackerFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageTrackerFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageTrackerFilter.addDataScheme("package");
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(this.sharingSettings.sessionStore, packageTrackerFilter);
        }
    }

    public final void replaceContentFragment(Fragment contentFragment, boolean isContinuation) {
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // A continuation adds a back-stack entry so back returns to the previous child;
            // otherwise the child is swapped without history.
            if (isContinuation) {
                transaction.addToBackStack(null);
            }
            transaction.replace(R.id.android_nearby_host_content_frame, contentFragment);
            transaction.commit();
            return;
        }
        // Fails with a NullPointerException when there is no child fragment manager.
        throw null;
    }

    public void showContent() {
        // Cleared so onResume does not build the content a second time.
        this.storagePermissionPending = false;
        Bundle bundle = getArguments();
        String fileToShare = null;
        String qrData = bundle == null ? null : bundle.getString("qr_data_key");
        // Missing or empty QR data gives a null endpoint, so the exchange view opens without a
        // peer.
        EndpointFactory.Endpoint data = TextUtils.isEmpty(qrData) ? null : EndpointFactory.Endpoint.parse(qrData);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            fileToShare = bundle2.getString("file_to_share");
        }
        replaceContentFragment(NearbyExchangeFragment.newInstance(data, fileToShare), false);
        ImageView modeView = titleHolder.getModeView();
        if (modeView != null) {
            // Re-enables the mode view that requestStoragePermission turned off.
            modeView.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the screen on while this view exists; onDestroyView clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the sharing session and empties the file selection; publish lets observers see the
        // empty list.
        this.sharingSettings.sharingUseCase.reset();
        FileSelectionModel selection = this.sharingSettings.clipboardHelper;
        selection.mItems.clear();
        selection.publish();
        this.contentView = null;
        Activity activity = getActivity();
        // Mirrors the registration in onCreate, which is likewise skipped when no activity is
        // attached.
        if (activity != null) {
            activity.unregisterReceiver(this.sharingSettings.sessionStore);
        }
        super.onDestroy();
    }

    public void onConnectionStateChanged(NearbyController.ConnectionState connectionState) {
        // The stop item is enabled only in the CONNECTED state.
        this.menuHandler.connected = connectionState == NearbyController.ConnectionState.CONNECTED;
        this.menuHandler.updateMenuItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onStorageChanged(Boolean storageAvailable) {
        // The flag is true only for an explicit false: null gives false, FALSE gives true and TRUE
        // gives false.
        this.menuHandler.clearHistoryEnabled = storageAvailable != null && !storageAvailable.booleanValue();
        this.menuHandler.updateMenuItems();
    }

    public final void showClearHistoryDialog() {
        final AlertDialogBuilder clearHistoryDialog = new ClearSharingHistoryDialog(getActivity(), (dialogInterface, i) -> {
            // Only the positive button prunes, and only for the history kinds whose box is
            // checked; every button dismisses the dialog.
            if (i == -1) {
                final ClearSharingHistoryDialog clearDialog = (ClearSharingHistoryDialog) dialogInterface;
                if (clearDialog.isSentFilesChecked()) {
                    QrCodeFragment.this.sharingSettings.downloadManager.pruneSent();
                }
                if (clearDialog.isReceivedFilesChecked()) {
                    QrCodeFragment.this.sharingSettings.downloadManager.pruneReceived();
                }
            }
            dialogInterface.dismiss();
        });
        clearHistoryDialog.setTitle(R.string.dialog_android_nearby_clear_sharing_history_setting);
        clearHistoryDialog.subscribeToEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the system prompt, the content appears only if permission is now
        // granted; otherwise the flag stays set for the next resume.
        if (this.storagePermissionPending) {
            if (AppContext.getPermissionManager().hasStoragePermission()) {
                showContent();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle instance) {
        // The host layout is inflated into the container; both observers are tied to the view
        // lifecycle, so they stop when the view is destroyed.
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.android_nearby_host_fragment, this.container, false);
        this.container.addView(this.contentView);
        this.sharingSettings.sharingUseCase.connectionState.observe(getViewLifecycleOwner(), this::onConnectionStateChanged);
        this.sharingSettings.downloadManager.hasItems.observe(getViewLifecycleOwner(), this::onStorageChanged);
        // With permission the content shows at once; otherwise the request is made and onResume
        // shows the content after it is granted.
        if (AppContext.getPermissionManager().hasStoragePermission()) {
            showContent();
        } else {
            this.storagePermissionPending = true;
            AppContext.getPermissionManager().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new AdPanelListener(this), R.string.missing_storage_permission);
        }
        setTitleText(R.string.menu_file_sharing);
    }

    @Override
    public void refresh() {
        close();
    }

    /**
     * Clear-history dialog with sent and received checkboxes; its confirm button is enabled only
     * while at least one box is checked, and all button clicks go to the listener given at
     * construction.
     */
    public static class ClearSharingHistoryDialog extends AlertDialogBuilder implements AlertDialogBuilder.ContentCallback {
        public CheckBox receivedFilesCheckBox;
        public CheckBox sentFilesCheckBox;
        public final DialogInterface.OnClickListener clickListener;
        public final CheckBox.OnCheckedChangeListener checkBoxListener;
        public StylingButton confirmButton;

        public ClearSharingHistoryDialog(Context context, DialogInterface.OnClickListener listener) {
            super(context);
            this.checkBoxListener = new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CheckBox checkBox) {
                    // The checkboxes and button are assigned in inflateContent, so changes before
                    // then are ignored.
                    if (ClearSharingHistoryDialog.this.confirmButton == null) {
                        return;
                    }
                    if (!ClearSharingHistoryDialog.this.sentFilesCheckBox.isChecked() && !ClearSharingHistoryDialog.this.receivedFilesCheckBox.isChecked()) {
                        ClearSharingHistoryDialog.this.confirmButton.setEnabled(false);
                    } else {
                        ClearSharingHistoryDialog.this.confirmButton.setEnabled(true);
                    }
                }
            };
            this.clickListener = listener;
            setContentCallback(this);
        }

        @Override
        public void inflateContent(AlertDialogBuilder dialogBuilder, LayoutInflater inflater, ViewGroup parent) {
            View content = inflater.inflate(R.layout.clear_sharing_history_dialog, parent);
            this.receivedFilesCheckBox = (CheckBox) content.findViewById(R.id.clear_received_files_button);
            this.sentFilesCheckBox = (CheckBox) content.findViewById(R.id.clear_sent_files_button);
            this.confirmButton = positiveSlot.button;
            // Both checkboxes share one listener, so either change re-evaluates the confirm
            // button.
            this.sentFilesCheckBox.listener = receivedFilesCheckBox.listener = checkBoxListener;

            setNegativeButton(R.string.cancel_button, clickListener);
            setPositiveButton(R.string.clear_button, clickListener);
            setCanceledOnTouchOutside(true);
        }

        public boolean isReceivedFilesChecked() {
            // Reads false before the content is inflated.
            return this.receivedFilesCheckBox != null && this.receivedFilesCheckBox.isChecked();
        }

        public boolean isSentFilesChecked() {
            return this.sentFilesCheckBox != null && this.sentFilesCheckBox.isChecked();
        }
    }
}
