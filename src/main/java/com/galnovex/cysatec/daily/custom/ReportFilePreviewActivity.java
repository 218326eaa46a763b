package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;

/**
 * Shows one RefFile attachment in a WebView: images are wrapped in a small HTML page, other files
 * go through the Office Online viewer.
 */
public class ReportFilePreviewActivity extends BaseAppcompatActivity implements View.OnClickListener {
    @Bind(R.id.left)
    TextView cancel;
    @Bind(R.id.right)
    TextView ensure;
    @Bind(R.id.middle)
    TextView title;
    @Bind(R.id.webview)
    WebView mWebView;

    private String url;
    private RefFile refFile;

    @Override
    protected void initView() {
        initTitle();
        initWebView();
        // With no RefFile extra nothing loads and no toast is shown, so the screen stays blank.
        if (refFile != null) {
            url = refFile.getPath();
            // The path is rejected when empty and also when it is the literal text "null", as a
            // null path turned into a string would be.
            if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                load();
            }else {
                showToast("没有找到该附件，请联系管理员");
            }
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_file_preview;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        Intent intent = getIntent();
        // Runs before initView, which depends on refFile being set here; a missing extra leaves it
        // null.
        refFile = (RefFile) intent.getSerializableExtra("key_report_file_preview");
    }

    private void initTitle() {
        title.setText("浏览");
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        ensure.setText(R.string.next_step);
        // The next-step button is hidden but still wired, so onClick only needs to handle the left
        // button.
        ensure.setVisibility(View.GONE);
        ensure.setOnClickListener(this);
    }

    /**
     * 初始化WebView设置
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置是否可以执行javaScript脚本
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置是否出现缩放工具
        mWebView.getSettings().setSupportZoom(true); // 设置是否支持缩放
        mWebView.setSaveEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // 开启DOM storage，页面的localStorage才会生效
        mWebView.getSettings().setDomStorageEnabled(true);

        // 设置允许文件访问
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);

        // 设置Web视图
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Mixed-content mode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // 允许加载混合内容
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 加载网址
     */
    private void load() {
            if (refFile.isImgFlag()) { // 图片
                // The URL is HTML-encoded so quotes or angle brackets in the path cannot break out
                // of the src attribute.
                String htmlStr = "<HTML><Div align=\"center\"  margin=\"0px\">" + "<IMG  src=\"" + TextUtils.htmlEncode(url)
                        + "\" margin=\"0px\"/></Div></html>";
                String baseurl = "https://preview.vendor.example";

                mWebView.loadDataWithBaseURL(baseurl, htmlStr, "text/html", "utf-8", null);
            } else {
                String pathUrl = "https://view.officeapps.live.com/op/view.aspx?src=";
                // The path is appended unencoded, so any '&' or '#' in it becomes part of the
                // viewer's own query.
                mWebView.loadUrl(pathUrl + url);
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }
}
