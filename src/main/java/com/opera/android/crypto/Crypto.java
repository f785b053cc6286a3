/*
 * JNI helpers that give native code standard Java security primitives: signature verification in
 * three steps (initVerify, then update, then verify on the returned Signature), SHA-256, HMAC,
 * AES-CBC and PBKDF2 key derivation. Each method catches the checked exceptions it meets and
 * reports failure as null or false instead of throwing.
 */
package com.opera.android.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("opera")
public class Crypto {
    @CalledByNative
    public static Signature initVerify(String algorithm, String keyAlgorithm, byte[] keyData) {
        try {
            Signature signature = Signature.getInstance(algorithm);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            // keyData must be an X.509 SubjectPublicKeyInfo encoding; a wrong algorithm name or an
            // unparsable key makes the method return null, which native callers must check before
            // update or verify.
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyData));
            signature.initVerify(key);
            return signature;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException e) {
            return null;
        }
    }

    @CalledByNative
    public static void update(Signature signature, byte[] data) {
        try {
            // A SignatureException, which Signature raises when it is not initialized for
            // verifying, is dropped, so the later verify call decides the outcome.
            signature.update(data);
        } catch (SignatureException ignored) {}
    }

    @CalledByNative
    public static boolean verify(Signature signature, byte[] data) {
        try {
            // data holds the signature bytes checked against everything passed to update; a
            // malformed signature yields false rather than an exception.
            return signature.verify(data);
        } catch (SignatureException ignored) {}
        return false;
    }

    @CalledByNative
    public static byte[] sha256(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return md.digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @CalledByNative
    public static byte[] signHMAC(int algorithm, byte[] key, byte[] data) {
        // Algorithm 1 selects HmacSHA1; any other value, such as 2, selects HmacSHA256.
        SecretKeySpec signingKey = new SecretKeySpec(key, algorithm == 1 ? "HmacSHA1" : "HmacSHA256");
        try {
            Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);
            return mac.doFinal(data);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
        }
        return null;
    }

    @CalledByNative
    public static byte[] crypt(boolean encrypt, byte[] key, byte[] iv, byte[] data) {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        try {
            // PKCS7Padding rounds output up to 16-byte blocks, so 20 bytes encrypt to 32. The iv
            // must be 16 bytes and the key 16, 24 or 32 bytes; otherwise the method returns null,
            // as it also does when decryption finds bad padding.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                        keySpec, ivSpec);
            return cipher.doFinal(data);
        } catch (BadPaddingException | IllegalBlockSizeException |
                InvalidAlgorithmParameterException | InvalidKeyException |
                NoSuchAlgorithmException | NoSuchPaddingException e) {
        }
        return null;
    }

    @CalledByNative
    public static byte[] deriveKey(String passphrase, byte[] salt, int iterations, int keyLength) {
        try {
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secretKey = secretKeyFactory.generateSecret(
                    new PBEKeySpec(passphrase.toCharArray(), salt, iterations, keyLength));
            return secretKey.getEncoded();
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
        }
        return null;
    }
}
