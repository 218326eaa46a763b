package com.galnovex.cysatec.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.MessageObject;

/**
 * 消息详情页面
 */
public class RenewAlterActivity extends BaseAppcompatActivity {
    //标题
    @Bind(R.id.renew_alter_title)
    TextView renew_alter_title;
    //返回按钮
    @Bind(R.id.renew_alter_back)
    ImageView renew_alter_back;
    //消息体布局
    @Bind(R.id.message_layout)
    LinearLayout message_layout;
    @Bind(R.id.renew_time)
    TextView renew_time;
    @Bind(R.id.renew_content)
    TextView renew_content;
    @Bind(R.id.message_web_view)
    WebView message_web_view;
    private MessageObject messageObject;

    @Override
    protected int getInflateLayout() {
        return R.layout.renew_alter_layout;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        // getExtras() is not null-checked, so this screen must be started with "key_message_obj"
        // in its extras.
        messageObject = (MessageObject) getIntent().getExtras().get("key_message_obj");
        renew_alter_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (messageObject != null) {
            message_layout.setVisibility(View.VISIBLE);
            message_web_view.setVisibility(View.GONE);
            renew_alter_title.setText(messageObject.getHeader());
            //根据url判断显示的页面
            if (TextUtils.isEmpty(messageObject.getUrl())) {
                renew_time.setText(messageObject.getCreateTime());
                renew_content.setText(messageObject.getContent());
            } else {
                message_layout.setVisibility(View.GONE);
                message_web_view.setVisibility(View.VISIBLE);
                showWebView(messageObject.getUrl());
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView(String url) {
        WebSettings webSettings = message_web_view.getSettings();
        // Scripts are turned on for the page, but access to local files from it stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        message_web_view.loadUrl(url);
        // 设置不用系统浏览器打开,直接显示在当前Webview
        message_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
