/*
 * Handles the fav1 scheme. Each request gets a fresh RequestSigner from the client token; a
 * non-empty body is AES/CBC encrypted and wrapped in an envelope, and an Authorization header
 * carries an HMAC-SHA256 over the publisher ID, request type, Base64 body, content type and path.
 * Responses marked with the same content type are checked by HMAC over their payload, then
 * decrypted with a signer rebuilt from the client secret and the envelope's nonce and timestamp.
 * The signer's secret serves as IV and nonce, and its signature as AES and HMAC key.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;
import android.util.Base64;

import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FavAuthInterceptor implements RequestInterceptor {

  public final ClientTokenHolder config;

  public FavAuthInterceptor(ClientTokenHolder config) {
    this.config = config;
  }

  /**
   * enrich the REST resource with authentication meta-data, encrypting content if necessary
   *
   * @param data metadata describing the request parameters
   * @return an enriched ResourceData instance
   * @throws EncryptionException if the enrichment fails
   */
  @Override
  public ResourceData interceptRequest(ResourceData data) throws EncryptionException {
    // Reuses the caller's headers object when present, so the two headers set here are written
    // into it.
    Headers headers = data.options != null ? data.options : new Headers();
    headers.set("Content-Type", "application/x-fav1");
    byte[] payload = data.data != null ? data.data : new byte[0];
    try {
      RequestSigner requestSigner = new RequestSigner(config);
      // An empty body is neither encrypted nor enveloped and is signed as zero bytes.
      if (payload.length > 0) {
        payload = buildRequestEnvelope(requestSigner, encrypt(requestSigner, payload));
      }
      // Signed after enveloping, so the HMAC covers the exact bytes that are sent.
      headers.set("Authorization", buildAuthHeader(requestSigner, payload, data));
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      throw new EncryptionException(e);
    }
    return new ResourceData(data.type, data.uri, payload, headers);
  }

  /**
   * decrypt a response resource, if necessary
   *
   * @param httpResponse the encrypted response
   * @return a decrypted response
   * @throws EncryptionException if the decryption fails
   */
  @Override
  public HttpResponse interceptResponse(HttpResponse httpResponse) throws EncryptionException {
    // The header value must equal the fav1 type exactly; a response with any other value is
    // returned untouched.
    if ("application/x-fav1".equals(httpResponse.responseHeaders.get("Content-Type"))) {
      try {
        Auth$EncryptedResponseEnvelope responseEnvelope =
            Auth$EncryptedResponseEnvelope.parseFrom(httpResponse.body);
        // The signature is verified before decryption, so a payload that fails the HMAC check is
        // never decrypted.
        RequestSigner responseSigner = verifyEnvelope(responseEnvelope);
        byte[] payload = responseEnvelope.getPayload().toByteArray();
        try {
          IvParameterSpec ivSpec = new IvParameterSpec(responseSigner.secret);
          SecretKeySpec skeySpec = new SecretKeySpec(responseSigner.signature, "AES");
          Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
          cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
          payload = cipher.doFinal(payload);
        } catch (NoSuchAlgorithmException
            | NoSuchPaddingException
            | BadPaddingException
            | InvalidKeyException
            | InvalidAlgorithmParameterException
            | IllegalBlockSizeException e) {
          throw new EncryptionException(e);
        }

        // Only the body changes; status, URLs and both header sets are passed through, so
        // Content-Type still reads as fav1.
        return new HttpResponse(
            httpResponse.statusCode,
            payload,
            httpResponse.url,
            httpResponse.requestUri,
            httpResponse.responseHeaders,
            httpResponse.requestHeaders);
      } catch (InvalidProtocolBufferException e) {
        throw new EncryptionException(e);
      }
    }
    return httpResponse;
  }

  public byte[] buildRequestEnvelope(RequestSigner data, byte[] payload) {
    return Auth$EncryptedRequestEnvelope.newBuilder()
        .setNonce(ByteString.copyFrom(data.secret))
        .setPayload(ByteString.copyFrom(payload))
        .setTimestamp(data.timestamp)
        .build()
        .toByteArray();
  }

  public byte[] encrypt(RequestSigner data, byte[] payload) throws EncryptionException {
    try {
      // Same key and IV scheme that interceptResponse uses to decrypt; AES needs a 16-byte IV and
      // a 16, 24 or 32 byte key, otherwise init throws and the error is rewrapped.
      IvParameterSpec ivSpec = new IvParameterSpec(data.secret);
      SecretKeySpec skeySpec = new SecretKeySpec(data.signature, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
      return cipher.doFinal(payload);
    } catch (NoSuchAlgorithmException
        | InvalidKeyException
        | NoSuchPaddingException
        | InvalidAlgorithmParameterException
        | IllegalBlockSizeException
        | BadPaddingException e) {
      throw new EncryptionException(e);
    }
  }

  public String buildAuthHeader(RequestSigner signer, byte[] payload, ResourceData data)
      throws EncryptionException {
    try {
      String path = data.uri.getRawPath();
      String query = data.uri.getRawQuery();
      // The raw, still percent-encoded path is used, with "?query" appended only for a non-empty
      // query: /tags?x=1 stays as is, while /tags with no or an empty query is just /tags.
      String combined = query != null && query.length() > 0 ? path + "?" + query : path;
      // Five newline-joined lines are signed in this order, so changing any field or the order
      // changes the signature.
      String message =
          TextUtils.join(
              "\n",
              new String[] {
                config.clientToken.getPublisherId(),
                data.type.name(),
                new String(Base64.encode(payload, Base64.NO_WRAP), "UTF-8"),
                "application/x-fav1",
                combined
              });
      // The header carries nonce, publisher ID and timestamp in clear next to the HMAC keyed with
      // the signer's signature.
      Auth$AuthorizationHeader header =
          Auth$AuthorizationHeader.newBuilder()
              .setNonce(ByteString.copyFrom(signer.secret))
              .setSignature(ByteString.copyFrom(
                  HmacUtil.hmacSha256(signer.signature, message.getBytes("UTF-8"))))
              .setPublisherId(config.clientToken.getPublisherId())
              .setTimestamp(signer.timestamp)
              .build();
      // The serialized header is Base64-encoded without line breaks and prefixed with the scheme
      // name and a space.
      return "fav1 " +
          new String(Base64.encode(header.toByteArray(), Base64.NO_WRAP));
    } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
      throw new EncryptionException(e);
    }
  }

  public RequestSigner verifyEnvelope(Auth$EncryptedResponseEnvelope response) throws EncryptionException {
    try {
      // Rebuilds a signer from the client secret plus the response's nonce and timestamp; its
      // signature is the HMAC key here and the AES key in interceptResponse.
      RequestSigner signer =
          new RequestSigner(
              config.clientToken.getClientSecret(), response.getNonce(), response.getTimestamp());
      byte[] payload = response.getPayload().toByteArray();
      // A mismatch is thrown as an EncryptionException wrapping an AssertionError.
      if (!Arrays.equals(HmacUtil.hmacSha256(signer.signature, payload), response.getSignature().toByteArray())) {
        throw new EncryptionException(new AssertionError("signatures do not match"));
      }
      return signer;
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
      throw new EncryptionException(e);
    }
  }
}
