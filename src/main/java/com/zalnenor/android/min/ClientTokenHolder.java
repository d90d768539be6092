/*
 * Splits a client token at its first colon into publisher id and client secret, and throws at
 * construction when either part would be empty.
 */
package com.zalnenor.android.min;

/**
 * The parsed client token. A token is the publisher id and the client secret, joined by a colon,
 * e.g. "my-publisher:8c1f2a9e".
 */
public class ClientTokenHolder {

    public final ClientToken clientToken;

    public ClientTokenHolder(String token) throws InvalidArgumentError {
        // Only the first colon splits, so "a:b:c" gives publisher "a" and secret "b:c".
        int separator = token == null ? -1 : token.indexOf(':');
        // A null token gives -1, a leading colon gives 0 and leaves no publisher id, and a
        // trailing colon leaves no secret; all three throw, and the null case stops before
        // length() is called.
        if (separator <= 0 || separator == token.length() - 1) {
            throw new InvalidArgumentError("invalid client token", null, null);
        }
        clientToken = new ClientToken(token.substring(0, separator), token.substring(separator + 1));
    }

    public ClientToken getClientToken() {
        return clientToken;
    }

    public static final class ClientToken {
        public final String publisherId;
        public final String clientSecret;

        public ClientToken(String publisherId, String clientSecret) {
            this.publisherId = publisherId;
            this.clientSecret = clientSecret;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getClientSecret() {
            return clientSecret;
        }
    }
}
