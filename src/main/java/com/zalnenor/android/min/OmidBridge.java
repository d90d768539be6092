package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class OmidBridge {

  public static OmidBridge instance = new OmidBridge();

  /**
   * Builds a javascript: URL calling the bridge method only if window.omidBridge is defined; null
   * arguments become empty strings.
   */
  public void publish(WebView webView, String event, Object...data) {
    if (webView != null) {
      StringBuilder message = new StringBuilder(128);
      message.append("javascript: if(window.omidBridge!==undefined){omidBridge.").append(event).append("(");
      if (data.length > 0) {
        for (Object arg: data) {
          if (arg == null) {
            message.append('\"');
            message.append('\"');
          } else if (arg instanceof String) {
            message.append(toScriptLiteral(arg.toString()));
          } else {
            message.append(arg);
          }
          message.append(",");
        }
        // Drops the trailing comma after the last argument.
        message.setLength(message.length() - 1);
      }
      String finalMessage = message.append(")}").toString();
      // A view without a handler yet is loaded on the main looper.
      Handler handler = webView.getHandler() != null ? webView.getHandler() : new Handler(Looper.getMainLooper());
      // Loads directly when already on the handler's looper; otherwise posts to it.
      if (Looper.myLooper() != handler.getLooper()) {
        handler.post(new WebViewUrlLoader(webView, finalMessage));
      } else {
        webView.loadUrl(finalMessage);
      }
    }
  }

  /**
   * Strings that parse as a JSON object are passed as objects; everything else is quoted as a JS
   * string.
   */
  private static String toScriptLiteral(String value) {
    if (value.startsWith("{")) {
      try {
        return new JSONObject(value).toString();
      } catch (JSONException e) {
        // not a JSON object, pass it on as a string
      }
    }
    return JSONObject.quote(value);
  }

  /**
   * utility method to publish media events to the omid javascript bridge
   *
   * @param webView web view instance the media implementation is running in (such as Vast)
   * @param event name of the event to be relayed
   * @param data json data to be included in the bridge call
   */
  public void publishJson(WebView webView, String event, JSONObject data) {
    if (data != null) {
      publish(webView, "publishMediaEvent", event, data);
    } else {
      publish(webView, "publishMediaEvent", event);
    }
  }
}
