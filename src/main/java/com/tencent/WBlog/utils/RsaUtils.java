/*
 * Turns base64 X.509 key text into RSA public keys and runs RSA/ECB/PKCS1Padding with them.
 * encrypt handles the whole input in a single doFinal. decrypt splits its input into 128-byte
 * blocks and joins each block's plaintext. decodePublicKey, encrypt and decrypt each catch every
 * exception, log it through DebugLog under an "RSA" tag and return null instead of throwing, so
 * callers must check for null.
 */
package com.tencent.WBlog.utils;

import android.util.Base64;

import com.tencent.weibo.BackendConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Holds the backend's key (the built-in one, or the app.backend.key setting's: see BackendConfig)
 * and a separately settable key. getPublicKey returns null until setPublicKey is called.
 */
public class RsaUtils {
    static {
        // Runs once, at class load. The field declared below has no initializer, so this value
        // survives. Giving that declaration an initializer would overwrite this value after the
        // block runs. A failed decode leaves the field null.
        defaultPublicKey = decodePublicKey(BackendConfig.key("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq6N4/oaCuD8GAUQtts58yirOY\n4+hb2fyPc9U2MKmZ/LGphZ5SZjT56IdvrLRCOSvhdPR1k5esMTLVHZ6tZ5Tcwuj2\nPE6JOOxf4wZcQhF+40EqDw//iffeT/B0v/hgaLtsX9NjlnpyGqsfQdfOl/8Tq+LJ\n6jN7Ll1Pc2TGi72iqQIDAQAB"));
    }

    /**
     * @param keyStr
     *            base64 encoded
     */
    public static PublicKey decodePublicKey(String keyStr) {
        PublicKey publicKey = null;
        try {
            byte[] keyBytes = Base64.decode(keyStr,Base64.DEFAULT);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(spec);
        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("RSA", " utils decodePublicKey failed with exception...",
                    e);
        }
        return publicKey;
    }
    
    private static PublicKey defaultPublicKey;
    
    private static PublicKey publicKey;
    
    public static void setPublicKey(PublicKey key) {
        publicKey = key;
    }
    
    public static PublicKey getDefaultPublicKey() {
        return defaultPublicKey;
    }
    
    public static PublicKey getPublicKey() {
        return publicKey;
    }
    
    /**
     * Encrypt bytes with RSA public key.
     * 
     * @param pubkey
     *            Public key extracted from X509 certificate.
     * @param clearBytes
     *            Bytes to be encrypted.
     */
    public static byte[] encrypt(PublicKey pubkey, byte[] clearBytes) {
        // PKCS#1 padding caps the input at the key size in bytes minus 11, for example 117 bytes
        // for a 1024-bit key. Longer input fails inside doFinal, and the method returns null.
        byte[] cipherBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            cipherBytes = cipher.doFinal(clearBytes);
            return cipherBytes;

        } catch (Exception e) {
            DebugLog.logDebugWithThrowable("RSA", " encrypt failed with exception...",
                    e);
        }
        return null;
    }

    /**
     * Decrypt bytes with RSA public key.
     * 
     * @param pubkey
     *            Public key extracted from X509 certificate.
     * @param cipherbytes
     */
    public static byte[] decrypt(PublicKey pubkey, byte[] cipherbytes)
    {
        byte[] deciphedBytes = null;
        byte[] deData;

        try
        {
        	Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        	cipher.init(Cipher.DECRYPT_MODE, pubkey);
        	InputStream in = new ByteArrayInputStream(cipherbytes);
        	ByteArrayOutputStream out = new ByteArrayOutputStream();
        	// Each doFinal must receive exactly one ciphertext block, so this size has to equal
        	// the key's modulus length in bytes, which is 128 for a 1024-bit key.
        	byte[] buf = new byte[128];
        	int n;
        	while ((n = in.read(buf)) != -1) {
        		// A full read reuses buf as it is, and a short read is copied into an exact-length
        		// array. For example, 300 input bytes arrive as chunks of 128, 128 and 44, so the
        		// input length should be a whole number of blocks.
        		if (buf.length == n) {
        			deData = buf;
        		} else {
        			deData = new byte[n];
        			System.arraycopy(buf, 0, deData, 0, n);
        		}
			    
        		// doFinal resets the cipher after each call, so one instance decrypts every block
        		// independently.
        		byte[] rsaD = cipher.doFinal(deData);
                out.write(rsaD);
        	}
        	// Only reached when every block succeeded. Any exception skips this line, so a partial
        	// plaintext is never returned.
        	deciphedBytes = out.toByteArray();
        }
        catch (Exception e)
        {
        	DebugLog.logDebugWithThrowable("RSA", " decode failed with exception...", e);
        }
        return deciphedBytes;
    }

}
