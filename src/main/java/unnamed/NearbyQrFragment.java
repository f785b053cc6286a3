/*
 * Screen that starts nearby discovery, turns the local endpoint into a QR bitmap, and switches a
 * ViewAnimator between progress, data and error panels as discovery state changes. The view model
 * is created in onCreate. Views are bound in onCreateView and released in onDestroyView.
 * onViewCreated ties the LiveData observers to the view lifecycle, so they stop with the view.
 * Retry goes to the view model, while cancel stops discovery and then asks the host to refresh.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/**
 * Shows the QR code of a nearby connection.
 */
public class NearbyQrFragment extends Fragment implements NearbyScreen {

    /**
     * Each index is a child position in the animator, so the layout's children must be ordered
     * progress, data, error to match 0, 1, 2.
     */
    public enum ViewState {
        PROGRESS(0),
        DATA(1),
        ERROR(2);

        public int index;

        private ViewState(int index) {
            this.index = index;
        }

        public static void show(ViewState state, ViewAnimator animator) {
            int index = animator.getDisplayedChild();
            // Switches only when a different child is shown, so repeating the same state does
            // nothing.
            if (index != state.index) {
                animator.setDisplayedChild(state.index);
            }
        }
    }

    public final void popBackStack() {
        ViewModelLookup.findHost(this).refresh();
    }

    public void onQrCodeReady(EndpointFactory.Endpoint qrCodeData) {
        if (qrCodeData != null) {
            // The bitmap is square, and both sides come from one dimension resource truncated to
            // whole pixels.
            int size =
                (int) getResources().getDimension(R.dimen.android_nearby_qr_code);
            QrGenerator generator = viewModel.qrGenerator;
            // The endpoint's string form is prefixed with the nearby prefix before encoding.
            String text = PrefixedString.Prefix.ANDROID_NEARBY.prefix + qrCodeData.toString();
            Bitmap bitmap = generator.encoder.encode(text, size, size, generator.options);
            // Publishing here triggers the qrBitmap observer set in onViewCreated, which shows the
            // image.
            generator.qrBitmap.setValue(bitmap);
        }
    }

    public NearbyScreenViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory needs the host's router, so the host must be reachable by onCreate.
        final ViewModelFactory4 factory = new ViewModelFactory4(this, ViewModelLookup.findHost(this).getRouter());
        viewModel = factory.get(NearbyScreenViewModel.class);
    }

    public View cancelButton;

    public View tryAgainButton;

    public View rootView;

    public ImageView qrImageView;

    public ViewAnimator animator;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =
            inflater.inflate(R.layout.android_nearby_qr_overlay_fragment, container, false);
        qrImageView =
            rootView.findViewById(R.id.android_nearby_qr_overlay_qr);
        animator =
            rootView.findViewById(R.id.android_nearby_qr_animator);
        tryAgainButton =
            rootView.findViewById(R.id.android_nearby_qr_try_again);
        cancelButton =
            rootView.findViewById(R.id.android_nearby_qr_cancel);
        View gradientView =
            rootView.findViewById(R.id.gradient_background);
        MiscUtils.showOverlay(gradientView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the views leaves no references after the view is destroyed. onCreateView binds
        // them again.
        rootView = null;
        animator = null;
        tryAgainButton = null;
        cancelButton = null;
        qrImageView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Shows the progress panel before discovery starts.
        ViewState.show(ViewState.PROGRESS, animator);

        viewModel.controller.startDiscovery();
        viewModel.controller.localEndpoint.observe(
            getViewLifecycleOwner(), this::onQrCodeReady
        );
        viewModel.qrGenerator.qrBitmap.observe(getViewLifecycleOwner(), bitmap -> {
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap);
            }
        });
        viewModel.controller.discoveryState.observe(getViewLifecycleOwner(), newState -> {
            // DISCOVERING shows data, STARTED returns to progress, and CANCELED or FAILED show the
            // error panel. Other states leave the panel unchanged.
            if (NearbyController.DiscoveryState.DISCOVERING.equals(newState)) {
                ViewState.show(ViewState.DATA, animator);
            } else if (NearbyController.DiscoveryState.STARTED.equals(newState)) {
                ViewState.show(ViewState.PROGRESS, animator);
            } else if (NearbyController.DiscoveryState.CANCELED.equals(newState)
                    || NearbyController.DiscoveryState.FAILED.equals(newState)) {
                ViewState.show(ViewState.ERROR, animator);
            }
        });
        viewModel.controller.discoveryTimedOut.observe(getViewLifecycleOwner(), hasTimedOut -> {
            // A null value counts as not timed out.
            if (hasTimedOut != null && hasTimedOut) {
                ViewState.show(ViewState.ERROR, animator);
            }
        });

        tryAgainButton.setOnClickListener(button -> viewModel.retry());
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    public void onCancelClicked(View view) {
        // Discovery is stopped before leaving the screen.
        viewModel.controller.stopDiscovery();
        popBackStack();
    }
}
