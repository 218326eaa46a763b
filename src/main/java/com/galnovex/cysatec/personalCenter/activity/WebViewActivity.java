/*
 * Loads one page in a JavaScript-enabled WebView. The title, URL and user id all come from intent
 * extras, and nothing is loaded when the URL is empty.
 */
package com.galnovex.cysatec.personalCenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * Shows a user's micro card page: "wmpUrl" for the user "userId", under the title "title".
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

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
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("wmpUrl");
        String userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(userId)) {
                // The separator depends on whether the URL already has a query: "a/b?x=1" with
                // userId 7 becomes "a/b?x=1&userId=7", while "a/b" becomes "a/b?userId=7".
                url = url + (url.contains("?") ? "&" : "?") + "userId=" + userId;
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_linear) {
            finish();
        }
    }
}
