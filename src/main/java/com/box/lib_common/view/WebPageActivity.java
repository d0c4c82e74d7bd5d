/*
 * Builds its layout in code with no XML: a padded title from the "title" extra above a WebView
 * that loads the "url" extra. Both extras come from Router's web-page methods. JavaScript is
 * enabled for the page.
 */
package com.box.lib_common.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_common.router.Router;
import com.box.lib_common.utils.WebIntentUtils;

/**
 * The web page screen: the title over a WebView showing the URL. Links to the store or to other
 * apps are handed to WebIntentUtils.
 */
@Route(path = Router.WEB_PAGE)
public class WebPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        // 12 dp in pixels, truncated; the title size of 18 is in sp.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the link was handled elsewhere and not to load
                // it; false lets the WebView load it in place.
                return WebIntentUtils.handleUrlLoading(WebPageActivity.this, view, url);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        // A height of 0 with weight 1 makes the WebView fill all the height left under the title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The page loads last, after the client is set, so every link it follows goes through
        // shouldOverrideUrlLoading.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
