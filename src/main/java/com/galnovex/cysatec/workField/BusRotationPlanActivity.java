/*
 * Shows a single web page in a WebView under a custom title bar. initView fills the title bar,
 * calls initWebViewTool to configure the WebView, and loads the page. initWebViewTool calls
 * initWebView for caching and location settings, then installs clients: page progress drives the
 * progress bar, JavaScript alerts become toasts, and location requests ask the user in a dialog.
 */
package com.galnovex.cysatec.workField;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.common.Toast;

public class BusRotationPlanActivity extends BaseAppcompatActivity implements View.OnClickListener {
	/**
	 * These fields are package-visible because the view binder assigns them directly.
	 */
	@Bind(R.id.life_cycle_webview) WebView lifeCycleWebview;

	@Bind(R.id.leftimg) ImageView leftimg;
	@Bind(R.id.rightimg) ImageView rightimg;
	@Bind(R.id.middle) TextView middle;
	@Bind(R.id.title_search_iv) ImageView title__iv_time;
    @Bind(R.id.index_progressBar) ProgressBar index_progressBar;
    @Bind(R.id.title_bg) RelativeLayout relativeLayout;

	

	@Override
	protected void initView() {
		middle.setText("公交查询");
		leftimg.setImageResource(R.drawable.btn_back);
		leftimg.setVisibility(View.VISIBLE);
		rightimg.setImageResource(R.drawable.btn_statement_bing);
		// The right image and the time icon are configured but hidden; onClick acts only on
		// leftimg.
		rightimg.setVisibility(View.GONE);
		title__iv_time.setImageResource(R.drawable.btn_state_time_select);
		title__iv_time.setVisibility(View.GONE);
		title__iv_time.setOnClickListener(this);
		leftimg.setOnClickListener(this);
		rightimg.setOnClickListener(this);
		initWebViewTool();
		String url = "https://web.chelaile.net.cn/wwd/index?src=webapp_yonyouchaoke";
		lifeCycleWebview.loadUrl(url);
		
	}

	@Override
	protected int getInflateLayout() {
	  return R.layout.activity_bus_rotation;
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			// Closes the screen; clicks on the other views fall to the default case and do
			// nothing.
			finish();
			break;
		default:
			break;
		}
	}
	private void initWebViewTool() {
		// JavaScript must be on, both for the page itself and for the script run in
		// onPageFinished.
		lifeCycleWebview.getSettings().setJavaScriptEnabled(true);
		lifeCycleWebview.getSettings().setBuiltInZoomControls(false);
		lifeCycleWebview.getSettings().setSupportZoom(false);
		lifeCycleWebview.getSettings().setUseWideViewPort(true);
		lifeCycleWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		initWebView();

		lifeCycleWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Every link is loaded in this same WebView, and returning true tells the WebView
				// the navigation has been handled.
				webview.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
                // The progress bar is hidden when the page finishes, when a load error occurs, or
                // when progress reaches 100, whichever comes first.
                index_progressBar.setVisibility(View.GONE);
				// 去掉网页底部的footer
				lifeCycleWebview.loadUrl("javascript: document.getElementsByClassName('footer')[0].remove();");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                index_progressBar.setVisibility(View.GONE);
			}
		});
		lifeCycleWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
                index_progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
                    index_progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// The alert text is shown as a toast and the alert is confirmed at once, so the
				// page's script continues without a dialog.
				Toast.showToast(BusRotationPlanActivity.this, message);
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
					JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// The dialog cannot be dismissed without a choice: OK grants location access to
				// the origin and Cancel denies it, and the final false means the choice is not
				// retained.
				new AlertDialog.Builder(BusRotationPlanActivity.this)
						.setTitle(origin)
						.setMessage("是否允许获取位置信息？")
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

	}
	private void initWebView() {
		lifeCycleWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// LOAD_CACHE_ELSE_NETWORK：本地有缓存就使用缓存，否则从网络获取
		lifeCycleWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// DOM storage, the web database and the app cache are enabled so the page can store data
		// locally.
		lifeCycleWebview.getSettings().setDomStorageEnabled(true);
		lifeCycleWebview.getSettings().setDatabaseEnabled(true);
		lifeCycleWebview.getSettings().setAppCacheEnabled(true);
		// A private "database" directory of the app is used as the geolocation database path.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		lifeCycleWebview.getSettings().setGeolocationEnabled(true);

		lifeCycleWebview.getSettings().setGeolocationDatabasePath(dir);

	}

}
