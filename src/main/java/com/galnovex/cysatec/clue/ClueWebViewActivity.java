/*
 * Loads a web page whose address comes from the server into a WebView that has JavaScript enabled
 * and an object exposed to page scripts as "cluefromwck". onCreate sets up the view and asks
 * CustomerService for the URLs for the current user. invoke stores the base URL and loads the
 * page. When the page calls onLableItemClick, CreateClueActivity opens with the passed fields.
 * Only a result of 200 for request 55 closes this screen with 200.
 */
package com.galnovex.cysatec.clue;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.WebUrl;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Preferences;

/**
 * 线索第三方webview二维码入口
 */
public class ClueWebViewActivity extends BaseActivity implements YYCallback<WebUrl> {
	private WebSettings webSettings = null;
	@ViewInject(R.id.common_webView)
	public WebView webView;
	/**
	 * Name under which the bridge object is visible to page scripts.
	 */
	private String cluefromwckStr = "cluefromwck";
	@ViewInject(R.id.title)
	private TextView titleTextView;
	@ViewInject(R.id.back)
	private ImageView backBtn;
	private String title;
	/**
	 * Set in invoke; until then a bridge call builds the request from an empty base.
	 */
	private String WCKLISucurl = "";
	/**
	 * Joined as base + "?userid=" + userid, e.g. base B and userid 7 give "B?userid=7".
	 */
	private String urlMosaic = "?userid=";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_layout);
		getIntentData();
		// Falls back to "--" when no title extra was passed.
		if (ConstantsStr.isNotEmty(title)) {
			titleTextView.setText(title);
		}else {
			titleTextView.setText("--");
		}
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webSettings = webView.getSettings();
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		//使用的对象中声明的方法必须使用@JavascriptInterface进行修饰
		webView.addJavascriptInterface(new JavascriptInterfaces(this), cluefromwckStr);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);// 是否启用文档对象模型存
														// 使javascript能够使用LocalStorage和WebSQL功能
		webView.getSettings().setDatabaseEnabled(true);// 是否启用数据库存储
		// 不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		showBackButton();

		CustomerService customerService=new CustomerService();
		// Asynchronous; the URLs arrive in invoke.
		customerService.getWebViewUrl(this, Preferences.getInstance(this).getUserId());
	}

	@Override
	public void invoke(WebUrl result, Throwable t, String errMsg) {
		if (result == null) {
			Toast.showToast(ClueWebViewActivity.this, errMsg);
		} else {
			if (!TextUtils.isEmpty(result.WCKLISucurl)) {
				WCKLISucurl=result.WCKLISucurl;   //二维码接口
			}
			if (!TextUtils.isEmpty(result.WCKLIurl)) {
				showWebView(result.WCKLIurl);    //WEBVIEW WCKLIurl
			}
		}
	}

	class JavascriptInterfaces {
		private Context context;
		public JavascriptInterfaces(Context context) {
			this.context = context;
		}
		//标签点击事件
		@JavascriptInterface
		public void onLableItemClick(String name, String phone,   String description, String userid) {
			// Passes the built URL as "wckUserId" and uses import type 3.
			String requst=WCKLISucurl+urlMosaic+userid;
			Intent intent = new Intent();
			intent.setClass(ClueWebViewActivity.this, CreateClueActivity.class);
			intent.putExtra("importType", 3);
			intent.putExtra("description", description);
			intent.putExtra("name",name);
			intent.putExtra("wckUserId", requst);
			intent.putExtra("phone", phone);
			ClueWebViewActivity.this.startActivityForResult(intent, 55);
		}
	}

	public void getIntentData(){
		title=getIntent().getStringExtra("title");
	}

	private void showWebView(String url) {
		
		// Host of the first URL, fixed for every later link check.
		final String host = Uri.parse(url).getHost();
		webView.loadUrl(url);
		//设置可以打开url链接（同一主机在本页打开，其他主机交给浏览器，不带js接口）
		webView.setWebViewClient(new WebViewClient() {  
           @Override  
           public boolean shouldOverrideUrlLoading(WebView view, String url) {  
               // Same host loads here; any other opens an outside viewer, with a missing handler
               // caught. Returning true keeps the WebView from loading it again.
               if (TextUtils.equals(host, Uri.parse(url).getHost())) {
                   view.loadUrl(url);
               } else {
                   try {
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                   } catch (ActivityNotFoundException e) {
                       e.printStackTrace();
                   }
               }
               return true;  
           }  
       }); 

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			try {
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result must match.
		if (resultCode==200&&requestCode==55) {
			setResult(200);
			finish();
		}
	}

	@Override
	public void finish() {
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		// Clears the window content before the normal finish.
		view.removeAllViews();
		super.finish();
	}
}
