/*
 * Drives the nearby file-exchange screen. onCreate sets up the view model and the overlay
 * controller, onCreateView inflates the layout and wires the tab pager, and onViewCreated
 * subscribes to the view model's live data. Those subscriptions switch the connection status
 * views, show transfer progress and messages, and add a file passed in the arguments to the
 * selection. Sending and connecting go through a permission step: the pending permission and
 * pending action are kept in fields and resumed from onResume or from the permission callback.
 * Delayed tasks that hide the message and auto-connect are posted to the main handler and
 * cancelled in onDestroyView, which also drops every view field.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.opera.android.file_sharing.customviews.AddShortcutView;
import com.opera.android.file_sharing.customviews.ConnectView;
import com.opera.android.file_sharing.customviews.ConnectedView;
import com.opera.android.file_sharing.customviews.DisconnectedView;
import com.opera.android.file_sharing.customviews.NonScrollableViewPager;
import com.opera.android.qr.QrScanView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NearbyExchangeFragment extends Fragment implements
        NearbyPermissionsFragment.PermissionResultListener,
        NearbyConnectingFragment.ConnectionCallbacks,
        NearbyConnection.Callbacks,
        BackPressListener {

    /**
     * Label for the local device in the connected view, loaded from resources in onCreate.
     */
    public String thisPhoneName;
    public View rootView;
    public ViewAnimator mainAnimator;
    public ViewAnimator statusAnimator;
    public ConnectView connectView;
    public ConnectedView connectedView;
    public DisconnectedView disconnectedView;
    public AddShortcutView addShortcutView;
    public TextView sendFileButton;
    public TextView snackbarView;
    public TabLayout tabLayout;
    public NonScrollableViewPager viewPager;
    public TabPagerAdapter3 contentAdapter;

    public FileSharingViewModel viewModel;
    public OverlayController overlayController;

    /**
     * The permission still waiting for a grant. onResume retries it if it has since been granted;
     * continueWithPermission and a refused permission overlay clear it.
     */
    public String pendingPermission;
    /**
     * Set to connectAndSend by onSendClicked when there is no connection yet, just before location
     * permission is requested.
     */
    public Runnable pendingAction = null;
    /**
     * The pending hide of the message view. Each showSnackbar replaces it, so only the latest
     * timer runs, and onDestroyView removes it.
     */
    public Runnable snackbarHideTask = null;
    /**
     * Dismissed and cleared when the connection state stops being in progress, or when the
     * disconnect dialog is answered.
     */
    public AlertDialogBuilder activeDialog = null;
    /**
     * Clears itself when it runs, and is cancelled when rescheduled or when the view is destroyed.
     */
    public Runnable autoConnectTask = null;
    public TabView selectedTab;
    /**
     * Custom view of the RECEIVED tab, which carries the badge wired up in onViewCreated.
     */
    public TabView receivedTab;

    // region ConnectionState
    /** Lists the main states of this screen. */
    public enum ConnectionState {

        /**
         * Each state names the statusAnimator child it shows: CONNECT is 0, CONNECTED is 1,
         * DISCONNECTED is 2.
         */
        CONNECT(0),
        CONNECTED(1),
        DISCONNECTED(2);

        public static void showState(NearbyExchangeFragment.ConnectionState state,
                                     ViewAnimator statusAnimator) {
            // The child is switched only when it differs, so a repeated state leaves the view as
            // it is.
            int displayedChild = statusAnimator.getDisplayedChild();
            int displayedIndex = state.displayedIndex;
            if (displayedChild != displayedIndex) {
                statusAnimator.setDisplayedChild(displayedIndex);
            }
        }

        /** The index of the view to display for this state. */
        public int displayedIndex;

        ConnectionState(int displayedIndex) {
            this.displayedIndex = displayedIndex;
        }
    }
    // endregion ConnectionState

    public static NearbyExchangeFragment newInstance(EndpointFactory.Endpoint serviceId, String fileToShare) {
        // Both values travel in the arguments bundle, so they survive fragment recreation;
        // onViewCreated reads them back under the same keys.
        Bundle args = new Bundle();
        args.putSerializable("otherdeviceserviceid", serviceId);
        args.putString("file_to_share", fileToShare);

        NearbyExchangeFragment fragment = new NearbyExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before the counter below runs, since the counter reads
        // preferences through viewModel.fileSharer.
        StoreOwner factory = ViewModelLookup.findHost(this).getRouter();
        this.viewModel = new ViewModelFactory4(this, factory).get(FileSharingViewModel.class);
        this.overlayController = new OverlayController(this, R.id.android_nearby_content_overlay);
        thisPhoneName = getString(R.string.android_nearby_other_this_phone_name);

        // Count the openings without an added shortcut and offer one on the third opening.
        FileSharer shortcutPreferences = this.viewModel.fileSharer;
        SharedPreferences preferences = shortcutPreferences.prefs;
        // The counter grows only while no shortcut has been added, by one on each creation.
        // Starting from 0, the third creation stores 3, which triggers the offer below.
        if (!preferences.getBoolean("shortcut_was_added", false)) {
            StringUtils.putSumInt(shortcutPreferences.prefs.getInt("no_of_openings_with_no_shortcut_added", 0), 1,
                    shortcutPreferences.prefs.edit(), "no_of_openings_with_no_shortcut_added");
        }
        FileSharer currentShortcutPreferences = this.viewModel.fileSharer;
        // The test is for equality, so the offer is made only at a count of exactly 3, not on
        // later openings.
        if (currentShortcutPreferences.canSuggestShortcut()
                && currentShortcutPreferences.prefs.getInt("no_of_openings_with_no_shortcut_added", 0) == 3) {
            this.viewModel.showAddShortcut();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.android_nearby_exchange_data_fragment, container, false);
        mainAnimator = (ViewAnimator) rootView.findViewById(
                R.id.android_nearby_exchange_data_connection_header);
        statusAnimator = (ViewAnimator) rootView.findViewById(R.id.android_nearby_exchange_data_connection_status_animator);
        connectView = (ConnectView) rootView.findViewById(R.id.android_nearby_exchange_data_connect);
        connectedView = (ConnectedView) rootView.findViewById(R.id.android_nearby_exchange_data_connected);
        disconnectedView = (DisconnectedView) rootView.findViewById(R.id.android_nearby_exchange_data_disconnected);
        addShortcutView = (AddShortcutView) rootView.findViewById(R.id.android_nearby_add_shortcut);
        tabLayout = (TabLayout) rootView.findViewById(R.id.android_nearby_content_tab_layout);
        viewPager = (NonScrollableViewPager) rootView.findViewById(R.id.android_nearby_content_view_pager);
        // The layout is linked before the adapter is set; once the adapter is attached, the tab
        // layout fills one tab per page, which the loop below reads.
        tabLayout.setupWithViewPager(viewPager);
        // Fixed tab mode
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        contentAdapter = new TabPagerAdapter3(getChildFragmentManager(),
                new TabListener(this),
                viewModel);
        viewPager.setAdapter(contentAdapter);
        // Pairs layout tab i with the i-th Tab enum value; any index the layout has no tab for is
        // skipped.
        for (int i = 0; i < TabPagerAdapter3.Tab.values().length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;

            // Each tab shows a custom view with an icon and a title
            TabPagerAdapter3.Tab tabValue = TabPagerAdapter3.Tab.values()[i];
            int glyphRes = tabValue.glyphRes;
            int titleRes = tabValue.titleRes;
            TabView view = new TabView(requireContext());
            (view.icon = ResourceUtils.getDrawable(view.getContext(), glyphRes)).mutate();
            view.titleView.setText(titleRes);
            view.refresh();
            tab.setCustomView(view);

            if (TabPagerAdapter3.Tab.RECEIVED.equals(tabValue)) {
                // The received tab's view is kept here so onViewCreated can attach its badge.
                receivedTab = view;
            }
        }

        final TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);

        tabLayout.setBackgroundResource(R.drawable.elevation4_bg);
        // Apply the selected state to the first tab
        tabSelectionListener.onTabSelected(tabLayout.getTabAt(0));

        // Keep all pages alive, at least one
        int pageLimit = contentAdapter.getCount();
        if (pageLimit < 1) {
            pageLimit = 1;
        }
        if (pageLimit != viewPager.getOffscreenPageLimit()) {
            viewPager.setOffscreenPageLimit(pageLimit);
        }

        // Disable swiping between the pages
        viewPager.swipeEnabled = false;
        viewPager.setPageTransformer(true, new EmptyPageListener());

        sendFileButton = (TextView) rootView.findViewById(R.id.android_nearby_exchange_data_send_file_button);
        snackbarView = (TextView) rootView.findViewById(R.id.android_nearby_exchange_connection_snackbar);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The badge was observed with observeForever, which no lifecycle removes, so the observer
        // is detached here before receivedTab is cleared.
        LiveData<Boolean> badgeSource = receivedTab.badgeSource;
        if (badgeSource != null) {
            badgeSource.removeObserver(receivedTab.badgeObserver);
        }

        if (snackbarHideTask != null) {
            // Pending timers are cancelled so they don't run after this view is gone.
            MainThread.mainHandler.removeCallbacks(snackbarHideTask);
        }

        if (autoConnectTask != null) {
            MainThread.mainHandler.removeCallbacks(autoConnectTask);
        }

        // Dropping the view references lets the old hierarchy be collected while the fragment
        // instance itself lives on.
        rootView = null;
        mainAnimator = null;
        statusAnimator = null;
        connectView = null;
        connectedView = null;
        disconnectedView = null;
        addShortcutView = null;
        sendFileButton = null;
        snackbarView = null;
        tabLayout = null;
        viewPager = null;
        contentAdapter = null;
        receivedTab = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // resume if permission was granted
        if (pendingPermission != null && AppContext.getPermissionManager().hasPermission(pendingPermission)) {
            continueWithPermission(pendingPermission);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every observer here uses the view lifecycle owner, so it stops with this view and is
        // added again for each new view.
        viewModel.connection.serviceId.observe(getViewLifecycleOwner(), serviceId -> {
            if (serviceId != null) {
                overlayController.showConnecting(serviceId);
            }
        });
        viewModel.connection.error.observe(getViewLifecycleOwner(), this::showError);
        viewModel.nearbyController.connectionState.observe(getViewLifecycleOwner(), connectionState -> {

            // A found endpoint opens the connecting overlay without a service id, unlike the
            // serviceId observer above.
            if (NearbyController.ConnectionState.ENDPOINT_FOUND.equals(connectionState)) {
                overlayController.showConnecting(null);
            } else if (NearbyController.ConnectionState.DISCONNECTED.equals(connectionState)) {
                showDisconnected();
                viewModel.onDisconnected();
            } else if (NearbyController.ConnectionState.NONE.equals(connectionState)) {
                ConnectionState.showState(ConnectionState.CONNECT, statusAnimator);
            }

            // Whichever branch ran above, any state that is not in progress closes an open dialog.
            if (!NearbyController.ConnectionState.isInProgress(connectionState) && activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        });
        viewModel.nearbyController.connectionInfo.observe(getViewLifecycleOwner(), this::showConnectedDevice);
        viewModel.transferManager.receivedPercent.observe(getViewLifecycleOwner(), progress -> {
            // Received progress updates only the owner side; the guest side gets null and is left
            // as it is.
            if (progress != null) {
                updateProgress(progress, null);
                viewModel.acknowledgeProgress();
                // Only exactly 100.0 counts as finished. The message then shows, and when it hides
                // two seconds later an auto-connect is scheduled for 800 ms after that.
                if (progress.doubleValue() == 100.0) {
                    showSnackbar(getString(R.string.android_nearby_file_received), this::scheduleAutoConnect);
                }
            } else {
                // A null progress passes -1 to both sides, which updateProgress treats as outside
                // 0..99, clearing both state bits.
                updateProgress(-1.0, -1.0);
            }
        });
        viewModel.transferManager.sentPercent.observe(getViewLifecycleOwner(), progress -> {
            if (progress != null) {
                // Sent progress updates only the guest side.
                updateProgress(null, progress);
                viewModel.acknowledgeProgress();
                if (progress.doubleValue() == 100.0) {
                    showSnackbar(getString(R.string.android_nearby_file_sent), this::scheduleAutoConnect);
                }
            } else {
                updateProgress(-1.0, -1.0);
            }
        });
        viewModel.transferManager.saveError.observe(getViewLifecycleOwner(), this::showSaveError);
        viewModel.selectionLive.observe(getViewLifecycleOwner(), this::updateSelectedCount);
        viewModel.selectedTabIndex.observe(getViewLifecycleOwner(), this::onTabSelected);
        viewModel.contentVisible.observe(getViewLifecycleOwner(), contentVisible -> {
            // A null value is treated like false and shows child 0.
            if (Boolean.TRUE.equals(contentVisible)) {
                mainAnimator.setDisplayedChild(1);
            } else {
                mainAnimator.setDisplayedChild(0);
            }
        });

        // The badge of the received tab follows the selected tab, the receive progress and the received files
        MediatorLiveData badgeValue = new MediatorLiveData<>();
        LiveData selectedTabIndex = viewModel.selectedTabIndex;
        LiveData receivedProgress = viewModel.transferManager.receivedPercent;
        LiveData receivedFiles = viewModel.newsItems;
        badgeValue.addSource(selectedTabIndex,
                (Observer<Integer>) tabIndex -> FileSharingViewModel.onProgressReceived(badgeValue, tabIndex));
        badgeValue.addSource(receivedProgress,
                (Observer<Double>) progress -> FileSharingViewModel.onLoadingChanged(selectedTabIndex, badgeValue, progress));
        badgeValue.addSource(receivedFiles,
                (Observer<List>) files -> FileSharingViewModel.onEmptyCheck(badgeValue, files));
        // Stored on the tab so onDestroyView can find the mediator and remove the forever
        // observer.
        receivedTab.badgeSource = badgeValue;
        badgeValue.observeForever(receivedTab.badgeObserver);

        connectView.listener = new ConnectClickListener(this);
        sendFileButton.setOnClickListener(this::onSendClicked);
        disconnectedView.reconnectButton.setOnClickListener(view1 -> viewModel.retryConnection());
        addShortcutView.listener = new ShortcutListener(this);
        Bundle args = getArguments();
        // The arguments may be absent, so each value read falls back to null.
        EndpointFactory.Endpoint otherDeviceServiceId = args == null ? null : (EndpointFactory.Endpoint) args.getSerializable("otherdeviceserviceid");
        // Setting the service id fires the serviceId observer above, which opens the connecting
        // overlay for it.
        if (otherDeviceServiceId != null) viewModel.connection.serviceId.setValue(otherDeviceServiceId);

        String fileToShare = args == null ? null : args.getString("file_to_share");
        Uri fileToShareUri = fileToShare == null ? null : Uri.parse(fileToShare);
        // Only op-internal URIs are handled, with the file described by the path, name and size
        // query parameters; any other scheme is ignored.
        if (fileToShareUri != null && "op-internal".equals(fileToShareUri.getScheme())) {
            String path = fileToShareUri.getQueryParameter("path");
            String name = fileToShareUri.getQueryParameter("name");
            String sizeParameter = fileToShareUri.getQueryParameter("size");
            Long size;
            try {
                // A missing, empty or non-numeric size leaves size null, and the file is then
                // dropped; for example, size=abc fails to parse and nothing is selected.
                if (!TextUtils.isEmpty(sizeParameter)) {
                    size = Long.valueOf(sizeParameter);
                } else {
                    size = null;
                }
            } catch (NumberFormatException e) {
                size = null;
            }
            UriBackedItem fileItem;
            // All three values are required, so an empty path or name also skips the file.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name) && size != null) {
                fileItem = new UriBackedItem(path, size.longValue(), fileToShareUri);
            } else {
                fileItem = null;
            }
            if (fileItem != null) {
                FileSelectionModel selection = viewModel.fileSelectionModel;
                selection.mItems.add(fileItem);
                selection.publish();

                // Record the shared file as selected in the transfer history
                CardsStateHolder transferHistory = viewModel.storageHolder;
                List<UriBackedItem> files = Collections.singletonList(fileItem);
                MediaFileDirection state = MediaFileDirection.SELECTED;
                // One timestamp is shared by every record in this batch.
                long now = System.currentTimeMillis();
                StorageAccess clearStore = transferHistory.source;
                // The clear and the insert are posted to the io scheduler in this order, to remove
                // older SELECTED records before the new one is added.
                clearStore.scheduler.io().scheduleDirect(() -> clearStore.deleteByDirection(state));
                List<MediaFileRecord> records = new ArrayList<>(files.size());
                for (UriBackedItem file : files) {
                    long fileSize = file.size;
                    records.add(new MediaFileRecord(file.name, fileSize, Long.valueOf(fileSize),
                            file.getUri(), state, now, 0));
                }
                StorageAccess insertStore = transferHistory.source;
                insertStore.scheduler.io().scheduleDirect(() -> insertStore.insertAll(records));
            }
        }
    }

    public final void showDisconnected() {
        // Shows the disconnected status view and a message that has no follow-up action.
        ConnectionState.showState(ConnectionState.DISCONNECTED, statusAnimator);
        showSnackbar(getString(R.string.android_nearby_disconnected_snackbar), null);
    }

    public final void updateSelectedCount(Set<MediaEntry> selectedItems) {
        // A null set and an empty set both hide the button; otherwise the label shows the count,
        // so 3 selected items give a label formatted with 3.
        boolean nothingSelected = selectedItems == null;
        if (nothingSelected) {
            sendFileButton.setVisibility(View.GONE);
            return;
        }

        int count = selectedItems.size();
        if (count > 0) {
            sendFileButton.setVisibility(View.VISIBLE);
            sendFileButton.setText(getString(R.string.android_nearby_send_button_count_text, count));
        } else {
            sendFileButton.setVisibility(View.GONE);
        }
    }

    public void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public void onDisconnectDialogResult(AlertDialogBuilder dialog,
                                         DialogInterface dialogInterface,
                                         int which) {
        // Only the positive button resets the controller and hides the overlay; any other answer
        // just closes the dialog. The dialog reference is cleared either way.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            viewModel.nearbyController.reset();
            overlayController.hide();
        }
        dialog.dismiss();
        activeDialog = null;
    }

    public final void updateProgress(Double updatedOwnerProgress,
                                     Double updatedGuestProgress) {
        // A null argument leaves that side untouched. Progress is truncated to an int, so 99.9
        // becomes 99. Bit 1 of the state is the owner flag and bit 2 the guest flag; values 0 to
        // 99 set the flag, and anything else, including -1 and 100, clears it.
        if (updatedOwnerProgress != null) {
            int progress = updatedOwnerProgress.intValue();
            connectedView.updateProgress(connectedView.ownerProgress, progress);
            connectedView.setState(progress >= 0 && progress < 100
                    ? connectedView.state | 1 : connectedView.state & ~1);
        }
        if (updatedGuestProgress != null) {
            int progress = updatedGuestProgress.intValue();
            connectedView.updateProgress(connectedView.guestProgress, progress);
            connectedView.setState(progress >= 0 && progress < 100
                    ? connectedView.state | 2 : connectedView.state & ~2);
        }
    }

    public void showConnectedDevice(NearbyController.EndpointInfo endpointInfo) {
        // A null endpoint leaves the labels as they were.
        if (endpointInfo == null) return;
        connectedView.ownerName.setText(thisPhoneName);
        connectedView.guestName.setText(endpointInfo.endpointName);
        disconnectedView.deviceName.setText(endpointInfo.endpointName);
    }

    // region File Transfer UI changes
    public void showSaveError(String error) {
        // Shows one fixed saving-error message, whatever text the error carries.
        showSnackbar(getString(R.string.android_nearby_saving_error), null);
    }

    public void showError(FileSharingError fileSharingError) {
        if (fileSharingError == null) return;
        // value holds a string resource id, which is resolved here into the message text.
        showSnackbar(getString(fileSharingError.value), null);
    }

    // Show a message for two seconds, then run messageHidden
    public final void showSnackbar(String message,
                                   Runnable messageHidden) {
        // A new message replaces the text and cancels the previous hide timer. The earlier
        // message's messageHidden therefore never runs; only the latest one does.
        snackbarView.setText(message);
        if (snackbarView.getVisibility() != View.VISIBLE) {
            snackbarView.setVisibility(View.VISIBLE);
        }

        if (snackbarHideTask != null) {
            MainThread.mainHandler.removeCallbacks(snackbarHideTask);
        }

        snackbarHideTask = () -> {
            // The task still checks that the fragment is attached, and that the view is not null,
            // because the view may have been destroyed by the time it runs.
            if (getActivity() != null && isAdded()) {
                getActivity()
                    .runOnUiThread(() -> {
                        if (null != snackbarView && snackbarView.getVisibility() != View.GONE) {
                            snackbarView.setVisibility(View.GONE);
                        }
                        if (messageHidden != null) {
                            messageHidden.run();
                        }
                    });
            }
        };
        MainThread.postDelayed(snackbarHideTask, 2000);
    }
    // endregion File Transfer UI changes

    // region Send UI changes
    public void onSendClicked(View view) {
        NearbyController.EndpointInfo endpointInfo = viewModel.getConnectionInfo().getValue();
        Set<MediaEntry> selectedItems = viewModel.selectionLive.getValue();
        // When nothing is selected, nothing is sent and no permission is requested.
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }

        if (endpointInfo != null) {
            viewModel.shareFiles(requireContext(), endpointInfo.endpointId, viewModel.selectionLive.getValue());
        } else {
            // Without a connection, the send is parked as connectAndSend, and a location
            // permission request starts the QR connection flow.
            pendingAction = this::connectAndSend;
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public void connectAndSend() {
        // Sends only if a connection exists by the time this runs; otherwise it does nothing.
        NearbyController.EndpointInfo endpointInfo = viewModel.nearbyController.connectionInfo.getValue();
        if (endpointInfo != null) {
            viewModel.shareFiles(requireContext(), endpointInfo.endpointId, viewModel.selectionLive.getValue());
        }
    }
    // endregion

    // region Permission
    /**
     * Continues right away if the permission is already granted, otherwise requests it
     * and continues once it is granted.
     *
     * @param nearbyPermission The permission to request
     */
    public void requestPermission(String nearbyPermission) {
        final PermissionManager permissionManager = AppContext.getPermissionManager();
        if (permissionManager.hasPermission(nearbyPermission)) {
            continueWithPermission(nearbyPermission);
        } else {
            pendingPermission = nearbyPermission;
            // Any permission other than the camera gets the location rationale text.
            int rationaleResId = nearbyPermission.equals(Manifest.permission.CAMERA)
                    ? R.string.missing_camera_permission : R.string.missing_location_permission;
            permissionManager.requestPermission(nearbyPermission,
                    new PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean granted) {
                            if (granted) {
                                continuePermissionFlow(NearbyExchangeFragment.this,
                                        nearbyPermission);
                            } else {
                                // A denial from either callback path is passed to the overlay
                                // controller with the permission name.
                                overlayController.onPermissionDenied(nearbyPermission);
                            }
                        }

                        public void onDenied() {
                            overlayController.onPermissionDenied(nearbyPermission);
                        }
                    },
                    rationaleResId);
        }
    }

    public final void continueWithPermission(String nearbyPermission) {
        // Cleared first so that onResume will not run this flow again. A camera grant opens the QR
        // scanner and routes scanned codes to the connection; any other permission opens the QR
        // fragment in the overlay, added to the back stack.
        pendingPermission = null;
        if (nearbyPermission.equals(Manifest.permission.CAMERA)) {
            overlayController.hide();
            EventBus.post(new QrScanView.ShowEvent(viewModel.connection::onQrCodeScanned));
            return;
        }
        overlayController.hide();
        NearbyQrFragment nearbyQrFragment = new NearbyQrFragment();
        overlayController.show(nearbyQrFragment, /*addToBackStack*/ true);
    }

    @Override
    public void onPermissionResult(boolean allow,
                                   String permission) {
        // The permission overlay is closed first. Agreeing runs requestPermission, which either
        // continues at once or asks the system; refusing drops the pending permission.
        overlayController.hide();
        if (allow) {
            requestPermission(permission);
        } else {
            pendingPermission = null;
        }
    }
    // endregion

    // region ServiceHost callbacks
    @Override
    public void onServiceAction(EndpointFactory.Endpoint serviceId,
                                boolean allow) {
        // A null service id leads to the location permission and then the QR fragment; a known id
        // opens the QR scanner directly, with no camera permission check here.
        if (allow) {
            if (serviceId == null) {
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                EventBus.post(new QrScanView.ShowEvent(viewModel.connection::onQrCodeScanned));
            }
        } else {
            overlayController.hide();
        }
    }
    // endregion ServiceHost callbacks

    // region Connection Callbacks
    @Override
    public void onServiceConnected(EndpointFactory.Endpoint serviceId) {
        OverlayController overlayController = this.overlayController;
        Fragment fragment = overlayController.getCurrent();
        // Acts only while the connecting fragment is in the overlay; with any other fragment the
        // call has no effect.
        if (fragment instanceof NearbyConnectingFragment) {
            // Play the connecting animation, then let the overlay continue
            NearbyConnectingFragment connectingFragment = (NearbyConnectingFragment) fragment;
            NearbyConnectingFragment.CompletionListener listener =
                    () -> overlayController.showFragment(connectingFragment);
            LottieAnimationView animationView = connectingFragment.lottieView;
            AnimationFinishListener finishListener = new AnimationFinishListener(connectingFragment, listener);
            animationView.addAnimatorListener(finishListener);
            // Raising the max frame and setting zero repeats lets the animation run to its end
            // once, so the finish listener added above can move the overlay on.
            connectingFragment.lottieView.setMaxFrame(Integer.MAX_VALUE);
            connectingFragment.lottieView.setRepeatCount(0);
        }
    }
    // endregion

    // region BackPressHandler
    @Override
    public boolean onBackPressed() {
        // Whether the press is consumed is decided by the overlay controller, which is told
        // whether a remote endpoint is connected.
        boolean remoteEndpointAvailable = viewModel.nearbyController.connectionInfo.getValue() != null;
        return overlayController.handleBack(remoteEndpointAvailable);
    }
    // endregion BackPressHandler

    public static void continuePermissionFlow(NearbyExchangeFragment fragment,
                                              String nearbyPermission) {
        // Static entry point used by the anonymous permission callback in requestPermission.
        fragment.continueWithPermission(nearbyPermission);
    }

    /** Moves the selected state to the tab at the given index. */
    public void onTabSelected(Integer tabIndex) {
        if (tabIndex == null) return;
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        // The old view is deselected before the new one is selected; an index with no tab leaves
        // no tab selected.
        if (selectedTab != null) selectedTab.deselect();
        selectedTab = tab != null ? (TabView) tab.getCustomView() : null;
        if (selectedTab != null) selectedTab.select();
    }

    // region autoConnect
    public final void scheduleAutoConnect() {
        // Rescheduling cancels the previous task, so a burst of calls leads to one auto-connect,
        // 800 ms after the last call.
        if (autoConnectTask != null) {
            MainThread.mainHandler.removeCallbacks(autoConnectTask);
        }
        autoConnectTask = () -> {
            // Cleared when the task runs, so a later call or onDestroyView does not try to remove
            // a task that has already finished.
            autoConnectTask = null;
            viewModel.autoConnect();
        };
        MainThread.postDelayed(autoConnectTask, 800);
    }
    // endregion autoConnect

}
