package unnamed;

import java.util.UUID;

/**
 * Fetches the response bytes for key requests and provision requests.
 */
public interface ByteArrayFetcher {
    /**
     * Either call may throw; the caller gets the raw response body bytes for the matching request
     * type.
     */
    byte[] fetchSnapshot(UUID uuid, MediaDrmApi.KeyRequest request) throws Exception;
    byte[] fetchRecord(UUID uuid, MediaDrmApi.ProvisionRequest request) throws Exception;
}
