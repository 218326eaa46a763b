package com.galnovex.cysatec.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * Shell of the work tiles that open an outside web app: a title, the app's page and the
 * clipboard buttons that CkTtActivity uses to build a clue. setTitle(title, type) names the screen
 * and picks the page of that type; opened by itself (the CRM "微信" tile) it shows type 0.
 */
public class CommonActivity extends BaseActivity {

    @ViewInject(R.id.common_webview)
    protected WebView webView;
    @ViewInject(R.id.clue_create_add)
    protected CheckBox clue_create_add;
    @ViewInject(R.id.clue_create_type1)
    protected Button clue_create_type1;
    @ViewInject(R.id.clue_create_type2)
    protected Button clue_create_type2;
    @ViewInject(R.id.clue_create_type3)
    protected Button clue_create_type3;
    @ViewInject(R.id.clue_create_type4)
    protected Button clue_create_type4;
    @ViewInject(R.id.clue_create_type5)
    protected Button clue_create_type5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        showCommonBackButton();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setTitle(getString(R.string.common_page_title), 0);
    }

    /**
     * Shows the title and loads the page of the type (0 微信, 1 微超客, 2 超客红人, 3 超客头条, 4 工商查询,
     * 5 U订货).
     */
    public void setTitle(String title, int type) {
        showTitle(title);
        String[] paths = getResources().getStringArray(R.array.common_page_paths);
        if (type >= 0 && type < paths.length) {
            webView.loadUrl(getString(R.string.host_name_production) + paths[type]);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
