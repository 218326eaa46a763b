/*
 * Opens the address from the `url` extra in an in-app `WebView` with JavaScript enabled, and shows
 * the `title` extra in the title bar. The back key first steps back through the page history and
 * only closes the screen when there is nothing left to go back to. The title-bar back button
 * closes the screen at once.
 */
package com.galnovex.cysatec.u8;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * Shows a U8 cloud application's page: "url" under the title "title".
 */
public class U8WebPageActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.webview)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        title.setText(getIntent().getStringExtra("title"));
        backBtn.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain `WebViewClient` keeps link navigation inside this `WebView` instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no `url` extra, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_linear) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Pages opened inside the `WebView` are unwound one at a time before the key falls through
        // to closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
