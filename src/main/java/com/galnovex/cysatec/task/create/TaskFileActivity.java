package com.galnovex.cysatec.task.create;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.task.RefFile;

public class TaskFileActivity extends BaseAppcompatActivity{
    @Bind(R.id.task_file_view)
    WebView webview;
    @Bind(R.id.task_file_back)
    ImageView task_file_back;
    @Bind(R.id.task_file_title)
    TextView task_file_title;

    private RefFile refFile;

    @Override
    protected int getInflateLayout() {
        return R.layout.task_file_detail_layout;
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    protected void initView() {
        // The file is passed under its own class name as the extra key; with no file or an empty
        // path the page stays blank.
        refFile = (RefFile) getIntent().getSerializableExtra(RefFile.class.getName());
        if(refFile!=null){
            task_file_title.setText(refFile.getName());
            if(!TextUtils.isEmpty(refFile.getPath())){
                showWebView(refFile.getPath());
            }
        }
        task_file_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 加载url
    private void showWebView(String url) {

        // The client is set after loadUrl, but it is in place before any later navigation, which
        // it then routes through.
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView内继续加载
                view.loadUrl(url);
                return true;
            }
        });
    }
}
