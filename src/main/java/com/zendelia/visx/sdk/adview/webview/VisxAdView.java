package com.zendelia.visx.sdk.adview.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * The WebView that shows the ad, as its container's first child.
 */
public class VisxAdView extends WebView {

    public VisxAdView(Context context) {
        super(context);
        // the expand modal aligns its close button to this view's id
        setId(View.generateViewId());
        // callJavascriptFunction depends on JavaScript being on.
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Calls one of the ad's global JavaScript functions without arguments, e.g. visxOnBackPressed.
     */
    public void callJavascriptFunction(String name) {
        // The result callback is null, so the function's return value is dropped. E.g.
        // "visxOnBackPressed" runs "visxOnBackPressed()".
        evaluateJavascript(name + "()", null);
    }
}
