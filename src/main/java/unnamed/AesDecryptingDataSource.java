/*
 * Decrypts an upstream data source with AES in CBC mode, using a key and IV fixed at construction.
 * open() builds the cipher and wraps the upstream in a CipherInputStream. read() pulls decrypted
 * bytes from that stream. Headers, URI and transfer listeners pass straight through to the
 * upstream.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptingDataSource implements DataSource6 {

  public final DataSource6 upstream;
  public final byte[] key;
  public final byte[] iv;
  /**
   * Set by open() and cleared by close(); read() requires it to be non-null.
   */
  public CipherInputStream cipherInputStream;

  public AesDecryptingDataSource(DataSource6 upstream, byte[] key, byte[] iv) {
    this.upstream = upstream;
    this.key = key;
    this.iv = iv;
  }

  @Override
  public final void addTransferListener(TransferListener2 transferListener) {
    upstream.addTransferListener(transferListener);
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    Cipher cipher;
    try {
      // Lookup and init failures become unchecked exceptions, so open() only declares IOException
      // for upstream errors.
      cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException(e);
    }
    SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
    IvParameterSpec ivParams = new IvParameterSpec(iv);
    try {
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
    DataSourceInputStream dsIn = new DataSourceInputStream(upstream, dataSpec);
    cipherInputStream = new CipherInputStream(dsIn, cipher);
    // Opens the upstream now, so a failure to open surfaces from open() rather than from the first
    // read.
    dsIn.open();
    // Padding is stripped from the decrypted output, so the plaintext length is not known in
    // advance.
    return C.LENGTH_UNSET;
  }

  @Override
  public final Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public final Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public void close() throws IOException {
    // A second close, or a close without an open, does nothing.
    if (cipherInputStream != null) {
      cipherInputStream = null;
      upstream.close();
    }
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws IOException {
    Assertions.checkNotNull(cipherInputStream);

    int bytesRead = cipherInputStream.read(buffer, offset, readLength);
    // The stream's -1 at end of data becomes the data-source end-of-input constant.
    return bytesRead < 0 ? C.RESULT_END_OF_INPUT : bytesRead;
  }
}
