package com.galnovex.cysatec.crmreport;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.crmreport.util.WebViewAttributeSettingUtil;
import com.galnovex.cysatec.libs.toggle.ToggleButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;

/**
 * @摘要：webview和popwindow的功能的父类（共用）
 */
public abstract class AbsBaseWebviewActivity extends BaseActivity {
	@ViewInject(R.id.sales_target_title_bg)
	protected RelativeLayout title_bg;
	@ViewInject(R.id.leftimg)
	protected ImageView leftimg;
	@ViewInject(R.id.right)
	protected TextView right;
	@ViewInject(R.id.middle)
	protected TextView middle;
	
	@ViewInject(R.id.webview_progressbar)
	protected ProgressBar webview_progressbar;
	@ViewInject(R.id.sales_target_webview)
	protected WebView webview;

	@ViewInject(R.id.iv_webview_back)
	private ImageView webview_back;
	@ViewInject(R.id.iv_webview_pre)
	private ImageView webview_pre;
	@ViewInject(R.id.iv_webview_reload)
	private ImageView webview_reload;

	protected PopupWindow popupWindow;
	protected TextView tv_saless_department;
	protected RelativeLayout payment_amount_department_rl;
	protected ToggleButton responsible_data;
	protected TextView tv_month;
	protected TextView tv_month_department;
	protected RelativeLayout responsible_data_rl;
	//是否是负责人 默认不是
	protected boolean isDepartment = false;
	//默认按天显示
	protected int dateType = 1;
	protected String date;
	protected String timeType;
	
	/**
	 * Decoded URLs that were loaded as report pages; the right button is shown only while one of
	 * these is showing.
	 */
	protected final HashSet<String> urlSet = new HashSet<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_target);
		initWebViewSetting();
		
	}

	/**
	 * @摘要：初始化WebView
	 */
	private void initWebViewSetting() {
		// Settings must be applied before the client is attached and before any loadUrl call.
		WebViewAttributeSettingUtil.setWebsetting(webview);
        WebViewAttributeSettingUtil.setWebViewClient(this, webview,
        		webview_progressbar,new WebViewAttributeSettingUtil.OnUrlChangeListner() {
					
					@Override
					public void onChange(String url) {
						 onUrlChange(url);
					}
				});
        webview_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back leaves a forward entry, so the forward arrow is switched to its
				// active image first.
				if (webview.canGoBack()) {
					webview_pre.setImageResource(R.drawable.arrow_r_lv);
					webview.goBack();
				}else {
					// With no history left, back closes the screen.
					finish();
				}
			}
		});
		webview_pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					// Grey out the forward arrow once the last forward entry is reached.
					if (!webview.canGoForward()) {
						webview_pre.setImageResource(R.drawable.arrow_r_hui);
					}
				}else {
					webview_pre.setImageResource(R.drawable.arrow_r_hui);
				}
			}
		});
		webview_reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
	}
	
	/**
	 * The URL is decoded as UTF-8 before lookup, since the set holds decoded strings; if decoding
	 * fails, isContains stays false and the button is hidden.
	 */
	public void onUrlChange(String url) {
        boolean isContains = false;
		try {
			isContains = urlSet.contains(URLDecoder.decode(url, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(url) && isContains) {
			right.setVisibility(View.VISIBLE);
		} else {
			right.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void finish() {
		// Removing the views before finishing detaches the WebView from the window.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}
	
	/**
	 * @摘要：初始化弹出框
	 */
	protected void initPop() {
		View layout = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		// isDepartment picks the pop_sales_target layout; otherwise the layout with the scope
		// toggle is used, and each branch fills a different set of fields.
		if (isDepartment) {
			layout = inflater.inflate(R.layout.pop_sales_target, null);
			payment_amount_department_rl = (RelativeLayout) layout.findViewById(R.id.rl_payment_amount_department);
			TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
			TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
			tv_month = (TextView) layout.findViewById(R.id.tv_month);
			tv_saless_department = (TextView) layout.findViewById(R.id.tv_saless_department);
			tv_month.setText(date);
			tv_month.setOnClickListener(this);
			tv_saless_department.setOnClickListener(this);
			tv_cancel.setOnClickListener(this);
			tv_sure.setOnClickListener(this);
			setToggleButtonVisibility();
		} else {
			layout = inflater.inflate(R.layout.pop_sales_target_department, null);
			tv_month_department = (TextView) layout.findViewById(R.id.tv_month_department);
			responsible_data_rl = (RelativeLayout) layout
					.findViewById(R.id.responsible_data_rl);
			payment_amount_department_rl = (RelativeLayout) layout
					.findViewById(R.id.rl_payment_amount_department);
			responsible_data = (ToggleButton) layout
					.findViewById(R.id.responsible_data);
			// The toggle starts on, which matches the default scope of 1.
			responsible_data.setToggleOn();
			setToggleButtonVisibility();
			TextView tv_cancel_department = (TextView) layout
					.findViewById(R.id.tv_cancel_department);
			TextView tv_sure_department = (TextView) layout
					.findViewById(R.id.tv_sure_department);
			tv_month_department.setText(date);
			tv_month_department.setOnClickListener(this);
			tv_cancel_department.setOnClickListener(this);
			tv_sure_department.setOnClickListener(this);
		}
		// Focusable, and with a background set, so touching outside or pressing back dismisses the
		// popup.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
	}

	/**
	 * Maps picker index 0..3 to day/week/month/year and dateType 1..4; any other index leaves both
	 * unchanged.
	 */
	protected void setDateTextByType(int type) {
		switch (type) {
		case 0:
		    timeType = "day";
		    dateType=1;
			break;
			
		case 1:
		    timeType = "week";
		    dateType=2;
			break;
			
		case 2:
		    timeType = "month";
		    dateType=3;
			break;
			
		case 3:
		    timeType = "year";
		    dateType=4;
			break;
			
		default:
			break;
		}
	}
	
	public abstract void setToggleButtonVisibility();

}
