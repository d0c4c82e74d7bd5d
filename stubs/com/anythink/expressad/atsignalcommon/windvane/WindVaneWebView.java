/** Stand-in for the TopOn SDK's WindVaneWebView: the web view a play template is loaded into. */
package com.anythink.expressad.atsignalcommon.windvane;

import android.content.Context;
import android.webkit.WebView;

public class WindVaneWebView extends WebView {

    public WindVaneWebView(Context context) {
        super(context);
    }
}
