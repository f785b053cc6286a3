package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The connecting step of a file-sharing session: the endpoint of the other device, taken from a
 * scanned QR code, and the last error.
 */
public class NearbyConnection {
    public final MutableLiveData<EndpointFactory.Endpoint> serviceId = new MutableLiveData<>();
    public final MutableLiveData<FileSharingError> error = new MutableLiveData<>();

    /** Only a code with the nearby prefix, in the form EndpointFactory.Endpoint.toString writes, is taken. */
    public void onQrCodeScanned(PrefixedString result) {
        if (result == null || result.kind != PrefixedString.Prefix.ANDROID_NEARBY) {
            return;
        }
        EndpointFactory.Endpoint endpoint = EndpointFactory.Endpoint.parse(result.value);
        if (endpoint != null) {
            serviceId.setValue(endpoint);
        }
    }

    /** What the screen that hosts a connection implements. */
    public interface Callbacks {
    }
}
