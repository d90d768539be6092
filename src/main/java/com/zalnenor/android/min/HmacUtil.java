/*
 * Computes an HMAC-SHA256 over a byte array with a raw key.
 */
package com.zalnenor.android.min;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    public static final int ZERO;

    static {
        ZERO = 0x00;
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * A new Mac is obtained and initialised on every call, so no state is kept between calls; the
     * result is the 32-byte digest.
     */
    public static byte[] hmacSha256(byte[] keyBytes, byte[] value) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        Key key = new SecretKeySpec(keyBytes, "HmacSHA256");
        mac.init(key);
        return mac.doFinal(value);
    }
}
