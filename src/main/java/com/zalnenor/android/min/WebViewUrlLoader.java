package com.zalnenor.android.min;

import android.webkit.WebView;

/**
 * Loads a URL into a WebView when run, so it can be posted to the WebView's thread.
 */

public class WebViewUrlLoader implements Runnable {
  public final WebView view;
  public final String url;

  public WebViewUrlLoader(WebView view, String url) {
    this.view = view;
    this.url = url;
  }

  @Override
  public void run() {
    view.loadUrl(url);
  }
}
