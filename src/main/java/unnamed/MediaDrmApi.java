/*
 * Declares what a DRM backend offers: crypto objects of type T for a session id, closing sessions,
 * restoring and querying keys, exchanging key and provisioning requests and responses, and
 * release. The type parameter ties getCryptoType to the type that createMediaCrypto returns.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MediaDrmApi<T extends CacheEntry> {

  Class<T> getCryptoType();

  T createMediaCrypto(byte[] sessionId) throws MediaCryptoException;

  void closeSession(byte[] sessionId);

  void restoreKeys(byte[] sessionId, byte[] keySetId);

  Map<String, String> queryKeyStatus(byte[] sessionId);

  KeyRequest getKeyRequest(
      byte[] scope,
      List<DrmInitData.SchemeData> schemeDatas,
      int keyType,
      HashMap<String, String> optionalParameters)
      throws NotProvisionedException;

  byte[] provideKeyResponse(byte[] scope, byte[] response)
      throws NotProvisionedException, DeniedByServerException;

  byte[] getProvisionRequest() throws MediaDrmException;

  void provideProvisionResponse(byte[] response) throws DeniedByServerException;

  void release();

  /**
   * Both request classes are declared here with no members.
   */
  final class KeyRequest {}

  final class ProvisionRequest {}
}
