package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

/**
 * Stand-in for the Adjust web bridge, an ad-attribution service that no registry here serves. It
 * attributes and sends nothing: it only registers itself on the WebView so that its caller runs.
 */
public class AdjustBridge {
    public static AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        AdjustBridge bridge = new AdjustBridge();
        webView.addJavascriptInterface(bridge, "AdjustBridge");
        return bridge;
    }
}
