package com.galnovex.cysatec.Login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;

/*
 *超客介绍页面
 */
public class CysatecServiceActivity extends BaseActivity{


    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.leftimg)
    ImageView leftimg;
    @Bind(R.id.wb_cysatec_service)
    WebView wbCysatecService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cysatec_service);
        ButterKnife.bind(this);
        initTitle();
        // Text is shown at 100 percent of normal size.
        wbCysatecService.getSettings().setTextZoom(100);
        wbCysatecService.getSettings().setSupportZoom(true);
        wbCysatecService.loadUrl("https://service.example/html/ck_index/permission.html");
        // Links are loaded inside this WebView instead of an external browser.
        wbCysatecService.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    private void initTitle() {
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        leftimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        middle.setText(getString(R.string.cysatec_service_no_symbol));


    }
}
