/*
 * Fragment shown while a Nearby connection is being set up. It plays a looping animation, starts
 * advertising for the endpoint passed in its arguments, and switches to an error page on failure
 * or after a one-minute timeout. A view model obtained through the host's router holds the
 * controller, whose connection-state LiveData drives both the connected callback and the error
 * page. Results and button clicks go to the parent fragment if it implements ConnectionCallbacks.
 * onCreate sets the view model and endpoint, and onCreateView binds the views, before
 * onViewCreated uses them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.opera.mini.pro.R;

public class NearbyConnectingFragment extends Fragment implements NearbyScreen {
    /**
     * Read from the "otherserviceid" argument in onCreate. It stays null when there are no
     * arguments, and then onViewCreated skips advertising.
     */
    public EndpointFactory.Endpoint serviceId;
    public View rootView;
    public View cancelButton;
    public View tryAgainButton;
    /**
     * Created in onCreate; its controller holds the advertising and connection state that this
     * fragment reads and sets.
     */
    public NearbyControllerViewModel viewModel;
    /**
     * Shows one child at a time, indexed by State.code: 0 is connecting and 1 is error.
     */
    public ViewAnimator viewAnimator;
    public LottieAnimationView lottieView;

    /**
     * On CONNECTED, tells the parent the endpoint connected. On ERROR, FAILED_ON_REQUEST or
     * REJECTED, it shows the error page. Any other state leaves the view unchanged.
     */
    public void onConnectionStateChanged(NearbyController.ConnectionState connectionState) {
        if (NearbyController.ConnectionState.CONNECTED.equals(connectionState)) {
            EndpointFactory.Endpoint serviceId = this.serviceId;
            Fragment parent = this.getParentFragment();
            // The parent callback is optional; a parent that doesn't implement the interface gets
            // no notice.
            if (parent instanceof ConnectionCallbacks) {
                ((ConnectionCallbacks) parent).onServiceConnected(serviceId);
            }
        } else if (NearbyController.ConnectionState.ERROR.equals(connectionState) || NearbyController.ConnectionState.FAILED_ON_REQUEST.equals(connectionState) || NearbyController.ConnectionState.REJECTED.equals(connectionState)) {
            State state = State.ERROR;
            ViewAnimator viewAnimator = this.viewAnimator;
            // setDisplayedChild is skipped when the error page already shows, so repeated errors
            // don't switch again.
            if (viewAnimator.getDisplayedChild() != state.code) {
                viewAnimator.setDisplayedChild(state.code);
            }
        }
    }

    /**
     * Receives the timeout signal and shows the error page (child 1); the Void value carries
     * nothing.
     */
    public void onErrorResult(Void aVoid) {
        State state = State.ERROR;
        ViewAnimator viewAnimator = this.viewAnimator;
        if (viewAnimator.getDisplayedChild() != state.code) {
            viewAnimator.setDisplayedChild(state.code);
        }
    }

    /**
     * Try again reports the endpoint to the parent with allow set to true; cancel reports it with
     * false.
     */
    public void onTryAgainClicked(View view) {
        EndpointFactory.Endpoint serviceId = this.serviceId;
        Fragment parent = this.getParentFragment();
        if (parent instanceof ConnectionCallbacks) {
            ((ConnectionCallbacks) parent).onServiceAction(serviceId, true);
        }
    }

    public void onCancelClicked(View view) {
        EndpointFactory.Endpoint serviceId = this.serviceId;
        Fragment parent = this.getParentFragment();
        if (parent instanceof ConnectionCallbacks) {
            ((ConnectionCallbacks) parent).onServiceAction(serviceId, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model store comes from the host's router rather than from this fragment.
        StoreOwner factory = ViewModelLookup.findHost(this).getRouter();
        this.viewModel = new ViewModelFactory4(this, factory).get(NearbyControllerViewModel.class);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Without arguments serviceId stays null, so no advertising starts for this fragment.
            this.serviceId = (EndpointFactory.Endpoint) arguments.getSerializable("otherserviceid");
        }
    }

    /**
     * View references are dropped because the fragment can outlive its view, which would otherwise
     * stay reachable.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.viewAnimator = null;
        this.tryAgainButton = null;
        this.cancelButton = null;
        this.lottieView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Observing with the view lifecycle owner stops delivery after onDestroyView, so the
        // handler doesn't reach the nulled views.
        this.viewModel.controller.connectionState.observe(getViewLifecycleOwner(), this::onConnectionStateChanged);
        EndpointFactory.Endpoint serviceId = this.serviceId;
        if (serviceId != null) {
            NearbyController controller = this.viewModel.controller;
            NearbyController.AdvertisingState started = NearbyController.AdvertisingState.STARTED;
            NearbyController.AdvertisingState current = controller.advertisingState.getValue();
            // Advertising starts only when the controller is neither STARTED nor ADVERTISING, so
            // recreating the view doesn't start a second advertisement.
            if (started != current && NearbyController.AdvertisingState.ADVERTISING != current) {
                // The pending endpoint, STARTED and GOING_TO_START are set before the async call,
                // so observers see progress at once and the check above blocks another start.
                controller.pendingEndpoint = serviceId;
                controller.advertisingState.setValue(started);
                controller.connectionState.setValue(NearbyController.ConnectionState.GOING_TO_START);
                ClientBase connectionsApi = controller.client;
                if (controller.endpointFactory == null) {
                    throw null;
                }
                // Joins the service and instance ids with a colon, e.g. service "abc" and instance
                // "7" give "abc:7".
                String advertisedServiceId = serviceId.serviceId + ":" + serviceId.instanceId;
                String localName = serviceId.discoveryKey;
                ConnectionLifecycle lifecycleHandler = controller.connectionLifecycleCallback;
                AdvertisingOptions options = NearbyController.advertisingOptions;
                ClientBase api = connectionsApi;
                // The lifecycle callback is wrapped in a throttled listener and held under the
                // ConnectionLifecycle class name.
                ListenerHolder lifecycleHandle = api.createCallbackHolder(new ThrottledEventListener(connectionsApi, lifecycleHandler), ConnectionLifecycle.class.getName());
                Object listenerToken = new Object();
                ListenerHolder advertisingHandle;
                // Creating the advertising holder and tracking its key happen under the registry
                // lock as one step.
                synchronized (api.listenerRegistry) {
                    advertisingHandle = api.createCallbackHolder(listenerToken, "advertising");
                    api.listenerRegistry.track("advertising", advertisingHandle.getListenerKey());
                }
                // Registers a start call and a stop call keyed by the same listener key; the
                // returned task completes with the start result.
                Task<Void> taskImpl = api.listenerRegistry.register(api, new StartAdvertisingCall(api, advertisingHandle, advertisedServiceId, localName, lifecycleHandle, options), new StopAdvertisingCall(advertisingHandle.getListenerKey()));
                // Success, failure and cancel are all delivered on the main thread to the
                // controller's matching handlers.
                taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> controller.onAdvertisingStarted(result));
                taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, error -> controller.onAdvertisingFailed(error));
                taskImpl.addOnCanceledListener(TaskExecutors.MAIN_THREAD, () -> controller.onAdvertisingCancelled());
            }
        }
        NearbyControllerViewModel model = this.viewModel;
        if (model == null) {
            throw null;
        }

        // Timeout wiring: liveData2 fires when the timer runs, liveData forwards it as the error
        // signal, and connection-state changes go to cancelTimeout along with the timer task.
        MediatorLiveData<Void> liveData = new MediatorLiveData<>();
        MutableLiveData<Void> liveData2 = new MutableLiveData<>();
        MutableLiveData<NearbyController.ConnectionState> liveData3 = model.controller.connectionState;

        // The timer sets null on liveData2, which is what the timeout source reacts to.
        final Runnable timeoutTask = () -> liveData2.setValue(null);
        liveData.addSource(liveData2, (Observer<Void>) result -> NearbyControllerViewModel.forwardTimeout(liveData, result));
        liveData.addSource(liveData3, (Observer<NearbyController.ConnectionState>) result -> NearbyControllerViewModel.cancelTimeout(timeoutTask, result));
        // 60000 ms is one minute before the timer task runs.
        final int millis = 60000;
        MainThread.postDelayed(timeoutTask, (long) millis);

        // Uses the view lifecycle, so a timeout that arrives after the view is gone isn't
        // delivered.
        liveData.observe(getViewLifecycleOwner(), (Observer<Void>) this::onErrorResult);
        this.tryAgainButton.setOnClickListener(this::onTryAgainClicked);
        this.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Index of each page in the view animator.
     */
    public enum State {
        CONNECTING(0),
        ERROR(1);
        
        public final int code;

        State(int i) {
            this.code = i;
        }
    }

    /**
     * On its first repeat the animation's loop starts at frame 35 and removes this listener, so the
     * switch happens only once.
     */
    public AnimatorListenerAdapter repeatListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationRepeat(Animator animator) {
            NearbyConnectingFragment.this.lottieView.setMinFrame(35);
            NearbyConnectingFragment.this.lottieView.removeAnimatorListener(NearbyConnectingFragment.this.repeatListener);
        }
    };
    public NearbyConnectingFragment() {
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Implemented by the parent fragment to learn of a connection and of the user's try-again or
     * cancel choice.
     */
    public interface ConnectionCallbacks {
        void onServiceConnected(EndpointFactory.Endpoint serviceId);

        /**
         * allow is true for try again and false for cancel.
         */
        void onServiceAction(EndpointFactory.Endpoint serviceId, boolean allow);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        this.rootView = layoutInflater.inflate(R.layout.android_nearby_connecting_overlay, viewGroup, false);
        this.viewAnimator = (ViewAnimator) this.rootView.findViewById(R.id.android_nearby_connection_view_animator);
        this.tryAgainButton = this.rootView.findViewById(R.id.android_nearby_connection_try_again);
        this.cancelButton = this.rootView.findViewById(R.id.android_nearby_connection_cancel);
        this.lottieView = (LottieAnimationView) this.rootView.findViewById(R.id.lottie);
        LottieAnimationView lottieAnimationView = this.lottieView;
        // -1 repeats the animation without end; it plays up to frame 65.
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.setMaxFrame(65);
        this.lottieView.addAnimatorListener(this.repeatListener);
        MiscUtils.showOverlay(this.rootView.findViewById(R.id.gradient_background));
        return this.rootView;
    }
}
