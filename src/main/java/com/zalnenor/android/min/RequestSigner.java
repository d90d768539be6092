/*
 * Computes a SHA-256 digest over a message, a secret and a timestamp, joined by newlines in that
 * order. One constructor takes the secret and timestamp from the caller. The other uses a fresh
 * random 16-byte salt as the secret, the current time, and the client secret from the token as the
 * message. The inputs are kept in public fields next to the result.
 */
package com.zalnenor.android.min;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner {

    public final long timestamp;

    public final byte[] secret;

    public final byte[] signature;

    public RequestSigner(String requestBody, ByteString secret, long timestamp)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Secret and timestamp are assigned before sign, which reads both fields.
        this.secret = secret.toByteArray();
        this.timestamp = timestamp;
        this.signature = sign(requestBody);
    }

    public RequestSigner(ClientTokenHolder clientToken)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        this.secret = newSalt();
        this.timestamp = System.currentTimeMillis();
        this.signature = sign(clientToken.getClientToken().getClientSecret());
    }

    public static SecureRandom random;

    /**
     * One SecureRandom is created lazily under the class lock and shared by all instances.
     */
    public final byte[] newSalt() {
        byte[] salt = new byte[16];
        SecureRandom rnd;
        synchronized (RequestSigner.class) {
            if (random == null) {
                random = new SecureRandom();
            }
            rnd = random;
        }
        rnd.nextBytes(salt);
        return salt;
    }

    public final byte[] sign(String message)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] newline = "\n".getBytes("UTF-8");
        byte[] body = message.getBytes("UTF-8");
        byte[] time = String.valueOf(timestamp).getBytes("UTF-8");
        // Sized for all five chunks: message "ab", a 16-byte secret and timestamp 1234 give 2 + 1
        // + 16 + 1 + 4 = 24 bytes.
        byte[] data = new byte[body.length + time.length + secret.length + 2 * newline.length];
        byte[][] chunks = { body, newline, secret, newline, time};
        int pos = 0;
        for (byte[] chunk : chunks) {
            for (int i = 0, l = chunk.length; i < l; i++) {
                data[pos++] = chunk[i];
            }
        }
        int flags = HmacUtil.ZERO;
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

}
