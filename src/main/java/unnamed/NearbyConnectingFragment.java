package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.opera.mini.pro.R;

/**
 * Overlay shown while a nearby connection forms. It flips to the error page on failure or after a
 * 60-second timeout.
 */
public class NearbyConnectingFragment extends Fragment implements NearbyScreen {
    public NearbyServices.ServiceId serviceId;
    public View rootView;
    public View cancelButton;
    public View tryAgainButton;
    public NearbyConnectingViewModel viewModel;
    public ViewAnimator viewAnimator;
    public LottieAnimationView lottieView;

    public void onConnectionStateChanged(NearbyController.ConnectionState connectionState) {
        // On connect the parent fragment is told, but only if it implements ConnectionCallbacks.
        if (NearbyController.ConnectionState.CONNECTED.equals(connectionState)) {
            NearbyServices.ServiceId serviceId = this.serviceId;
            Fragment parent = this.getParentFragment();
            if (parent instanceof ConnectionCallbacks) {
                ((ConnectionCallbacks) parent).onServiceConnected(serviceId);
            }
        } else if (NearbyController.ConnectionState.ERROR.equals(connectionState) || NearbyController.ConnectionState.FAILED_ON_REQUEST.equals(connectionState) || NearbyController.ConnectionState.REJECTED.equals(connectionState)) {
            State state = State.ERROR;
            ViewAnimator viewAnimator = this.viewAnimator;
            // The child is switched only when it differs, so a repeated state does not restart the
            // page animation.
            if (viewAnimator.getDisplayedChild() != state.code) {
                viewAnimator.setDisplayedChild(state.code);
            }
        }
    }

    /**
     * Called when the timeout fires; shows the same error page as a failed connection.
     */
    public void onErrorResult(Void aVoid) {
        State state = State.ERROR;
        ViewAnimator viewAnimator = this.viewAnimator;
        if (viewAnimator.getDisplayedChild() != state.code) {
            viewAnimator.setDisplayedChild(state.code);
        }
    }

    /**
     * Passes true to the parent to retry, with the same service id.
     */
    public void onTryAgainClicked(View view) {
        NearbyServices.ServiceId serviceId = this.serviceId;
        Fragment parent = this.getParentFragment();
        if (parent instanceof ConnectionCallbacks) {
            ((ConnectionCallbacks) parent).onServiceAction(serviceId, true);
        }
    }

    /**
     * Passes false to the parent to cancel.
     */
    public void onCancelClicked(View view) {
        NearbyServices.ServiceId serviceId = this.serviceId;
        Fragment parent = this.getParentFragment();
        if (parent instanceof ConnectionCallbacks) {
            ((ConnectionCallbacks) parent).onServiceAction(serviceId, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NearbyViewModelFactory factory = NearbyInjector.of(this).viewModelFactory();
        this.viewModel = new ModelProvider(this, factory).get(NearbyConnectingViewModel.class);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The service id comes from the "otherserviceid" argument and stays null when the
            // fragment has no arguments.
            this.serviceId = (NearbyServices.ServiceId) arguments.getSerializable("otherserviceid");
        }
    }

    @Override
    public void onDestroyView() {
        // Views are dropped when the view is destroyed. viewModel and serviceId are kept so the
        // next view can reuse them.
        super.onDestroyView();
        this.rootView = null;
        this.viewAnimator = null;
        this.tryAgainButton = null;
        this.cancelButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The state observer is registered before advertising starts, so the GOING_TO_START change
        // below is seen too.
        this.viewModel.controller.connectionState.observe(getViewLifecycleOwner(), this::onConnectionStateChanged);
        NearbyServices.ServiceId serviceId = this.serviceId;
        if (serviceId != null) {
            NearbyController controller = this.viewModel.controller;
            NearbyController.AdvertisingState started = NearbyController.AdvertisingState.STARTED;
            NearbyController.AdvertisingState current = controller.advertisingState.getValue();
            // Advertising starts only if the session is neither STARTED nor ADVERTISING, so a
            // recreated view does not start it twice.
            if (started != current && NearbyController.AdvertisingState.ADVERTISING != current) {
                controller.pendingServiceId = serviceId;
                // The session is marked started before the asynchronous call, which blocks a
                // second start while it is pending.
                controller.advertisingState.setValue(started);
                controller.connectionState.setValue(NearbyController.ConnectionState.GOING_TO_START);
                ConnectionsApi connectionsApi = controller.connectionsApi;
                if (controller.nameProvider == null) {
                    throw null;
                }
                // The advertised id is the shared prefix, ':' and this service's id.
                String advertisedServiceId = NearbyIds.servicePrefix + ":" + serviceId.id;
                String localName = serviceId.name;
                LifecycleHandler lifecycleHandler = controller.lifecycleHandler;
                AdvertisingOptions options = NearbyController.advertisingOptions;
                ConnectionsApiImpl api = (ConnectionsApiImpl) connectionsApi;
                ListenerHandle lifecycleHandle = api.registerListener(new LifecycleHandlerAdapter(api, lifecycleHandler), LifecycleHandler.class.getName());
                ListenerRegistry registry = api.listeners;
                Object listenerToken = new Object();
                ListenerHandle advertisingHandle;
                // Registering the advertising listener and remembering its key happen under the
                // registry lock, so the pair is recorded together.
                synchronized (registry) {
                    advertisingHandle = api.registerListener(listenerToken, "advertising");
                    registry.remember("advertising", advertisingHandle.key);
                }
                // StopAdvertisingCall is given the same key, which lets the registry undo this
                // registration.
                TaskFuture<Void> task = api.listeners.execute(api, new StartAdvertisingCall(api, advertisingHandle, advertisedServiceId, localName, lifecycleHandle, options), new StopAdvertisingCall(advertisingHandle.key));
                SuccessHandler onStarted = (SuccessHandler<Void>) result -> controller.onAdvertisingStarted(result);
                TaskFutureImpl<Void> taskImpl = (TaskFutureImpl) task;
                // Success, failure and cancel results all go to the controller on the main thread.
                taskImpl.addSuccessHandler(TaskThreads.mainThread, onStarted);
                FailureHandler onFailed = error -> controller.onAdvertisingFailed(error);
                taskImpl.addFailureHandler(TaskThreads.mainThread, onFailed);
                CancelHandler onCanceled = () -> controller.onAdvertisingCancelled();
                taskImpl.addCancelHandler(TaskThreads.mainThread, onCanceled);
            }
        }
        NearbyConnectingViewModel model = this.viewModel;
        if (model == null) {
            throw null;
        }

        // liveData emits only when the timeout fires; a connection-state change cancels the
        // pending timeout task.
        ViewModel0 liveData = new ViewModel0<>();
        EventSignal liveData2 = new EventSignal<>();
        LiveDataHolder liveData3 = model.controller.connectionState;

        final Runnable timeoutTask = new TimeoutTask(liveData2);
        liveData.addSource(liveData2, (ValueObserver<Void>) result -> NearbyConnectingViewModel.forwardTimeout(liveData, result));
        liveData.addSource(liveData3, (ValueObserver<NearbyController.ConnectionState>) result -> NearbyConnectingViewModel.cancelTimeout(timeoutTask, result));
        // 60000 ms is the timeout before the error page is shown.
        final int millis = 60000;
        MainThread.postDelayed(timeoutTask, (long) millis);

        liveData.observe(getViewLifecycleOwner(), (ValueObserver<Void>) this::onErrorResult);
        this.tryAgainButton.setOnClickListener(this::onTryAgainClicked);
        this.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * code is the child index in the ViewAnimator: 0 is connecting, 1 is error.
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
     * On its first repeat the animation switches to frame 35 and removes this listener, so the
     * switch happens only once.
     */
    public AnimatorListenerAdapter repeatListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationRepeat(Animator animator) {
            NearbyConnectingFragment.this.lottieView.g.k(35);
            LottieAnimationView lottieAnimationView = NearbyConnectingFragment.this.lottieView;
            lottieAnimationView.g.c.b.remove(NearbyConnectingFragment.this.repeatListener);
        }
    };
    public NearbyConnectingFragment() {
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface ConnectionCallbacks {
        void onServiceConnected(NearbyServices.ServiceId serviceId);

        void onServiceAction(NearbyServices.ServiceId serviceId, boolean z);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are looked up once here and cleared in Y1().
        this.rootView = layoutInflater.inflate(R.layout.android_nearby_connecting_overlay, viewGroup, false);
        this.viewAnimator = (ViewAnimator) this.rootView.findViewById(R.id.android_nearby_connection_view_animator);
        this.tryAgainButton = this.rootView.findViewById(R.id.android_nearby_connection_try_again);
        this.cancelButton = this.rootView.findViewById(R.id.android_nearby_connection_cancel);
        this.lottieView = (LottieAnimationView) this.rootView.findViewById(R.id.lottie);
        LottieAnimationView lottieAnimationView = this.lottieView;
        // -1 repeats the animation without end; the start frame is 65.
        lottieAnimationView.F(-1);
        lottieAnimationView.g.j(65);
        this.lottieView.u(this.repeatListener);
        ViewStyling.applyGradient(this.rootView.findViewById(R.id.gradient_background));
        return this.rootView;
    }
}
