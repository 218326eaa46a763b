package com.galnovex.cysatec.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.lifeCycle.LifeCycleObject;
import com.galnovex.cysatec.lifeCycle.LifeCycleReportObject;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.service.SaleAbilityService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Preferences;

import java.util.List;

/**
 * Shows a business report in a WebView and lets the title switch the report between a department
 * and the current user. Each request reuses the same sub object, so the last choice decides what a
 * reload fetches.
 */
public class BusinessReportActivity extends AbsBaseFragmentActivity implements View.OnClickListener,YYCallback<LifeCycleReportObject>
{
	@Bind(R.id.leftimg)
	ImageView leftimg;
	@Bind(R.id.middle)
	TextView middle;
	@Bind(R.id.life_cycle_webview)
	WebView lifeCycleWebview;
	@Bind(R.id.title_bg)
	RelativeLayout relativeLayout;
	private PopupWindow popReport;
	public List<LifeCycleObject> list;
	private static final int TOREQUEST = 111;
	private SaleAbilityService saleAbilityService = new SaleAbilityService();
	/**
	 * Starts null, so the first load requests the default report. Either popup choice creates it,
	 * and later choices overwrite its fields.
	 */
	private HomeRequstType sub = null;
	@Override
	protected void setUpView(View view) 
	{
		String titleStr = "生意阶段报表";
		middle.setText(titleStr);
		leftimg.setImageResource(R.drawable.btn_back);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(this);
		// invoke rebinds or clears this listener once a result arrives, so the dropdown only stays
		// usable when isMaster is nonzero.
		middle.setOnClickListener(titleListener);
		initPop();
		WebSettings webSettings = lifeCycleWebview.getSettings();
		//设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		//设置是否允许访问文件数据
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
	}

	@Override
	protected int getInflateLayout() 
	{
		return R.layout.activity_life_cycle;
	}
	
	@Override
	protected void requestData(boolean showDialog) 
	{
		super.requestData(showDialog);
		saleAbilityService.getBusinessReport(this, sub);
	}
	
	private void initPop() 
	{
		View layout = View.inflate(this, R.layout.pop_life_cycle_report, null);
		TextView viewDepartment = (TextView) layout.findViewById(R.id.tv_view_department);
		TextView viewMyCustomer = (TextView) layout.findViewById(R.id.tv_view_mycustomer);
		viewMyCustomer.setText(R.string.view_my_business);
		
		viewDepartment.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				Intent intent=new Intent(BusinessReportActivity.this,CustomerDepartmentListActivity.class);
				
				startActivityForResult(intent, TOREQUEST);
				popReport.dismiss();
			}
		});
		viewMyCustomer.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (sub == null) {
					sub = new HomeRequstType();
				}
				sub.type = 1;
				// Type 1 with the user id selects the personal report. The department path instead
				// sets type from the returned department id.
				sub.id = Preferences.getInstance(BusinessReportActivity.this).getUserId();
				saleAbilityService.getBusinessReport(BusinessReportActivity.this, sub);
				popReport.dismiss();
				middle.setText(R.string.my_business);
			}
		});
		// The focusable popup and the null-bitmap background are what let an outside touch dismiss
		// it.
		popReport = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popReport.setTouchable(true);
		popReport.setOutsideTouchable(true);
		popReport.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		popReport.setOnDismissListener(new PopupWindow.OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				// Resets the title to the idle color and arrow, undoing what titleListener sets
				// when the popup is shown.
				middle.setTextColor(Color.BLACK);
				Drawable drawable = ContextCompat.getDrawable(BusinessReportActivity.this, R.drawable.nav_img_2_n);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				middle.setCompoundDrawables(null, null, drawable, null);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, and the CUSTOMER_DEPT extra is dereferenced below. A
		// result without it throws.
		if (requestCode == TOREQUEST && resultCode == RESULT_OK) 
		{
			//请求数据结果
			int departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
			String deptName = data.getStringExtra("myDeptName");
			DepartmentTypeModel myDeptMoudel = (DepartmentTypeModel)data.getSerializableExtra("CUSTOMER_DEPT");
			
			if (TextUtils.isEmpty(deptName)) 
			{
				// An empty department name is shown as "--" rather than a blank title.
				middle.setText("--");
			}
			else 
			{
				middle.setText(deptName);
			}
			int requstDeptId = myDeptMoudel.getID(); // 网络请求id，部门id,企业id,更新id
	
			if (sub == null) {
				sub = new HomeRequstType();
			}
			sub.id = requstDeptId;
			sub.type = departId;// 部门类型id
			saleAbilityService.getBusinessReport(BusinessReportActivity.this, sub);
		}
	}
	
	private View.OnClickListener titleListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			if (popReport.isShowing()) 
			{
				popReport.dismiss();
			}
			else 
			{
				popReport.showAsDropDown(relativeLayout);
				middle.setTextColor(ContextCompat.getColor(BusinessReportActivity.this, R.color.green));
				Drawable drawable = ContextCompat.getDrawable(BusinessReportActivity.this, R.drawable.nav_img_2_h);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				middle.setCompoundDrawables(null, null, drawable, null);
			}
		}
	};
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.leftimg:
				BusinessReportActivity.this.finish();
				break;
	
			default:
				break;
		}
	}

	 /**
	  * On failure, an empty errMsg shows nothing. On success, the title menu is enabled only for
	  * masters, and an empty url leaves the page unchanged.
	  */
	 public void invoke(LifeCycleReportObject result, Throwable t, String errMsg)
	 {
	    if (result == null)
	    {
	      if (!TextUtils.isEmpty(errMsg)) {
	        showToast(errMsg);
	      }
	    } else {
	      if (result.isMaster != 0)
	        this.middle.setOnClickListener(this.titleListener);
	      else {
	        this.middle.setOnClickListener(null);
	      }

	      if (!TextUtils.isEmpty(result.url))
	        showWebView(result.url);
	    }
	  }
	private void showWebView(String url) 
	{
			lifeCycleWebview.loadUrl(url);
			// Links are loaded inside this WebView instead of an external browser. The client is
			// set after the first loadUrl, so a redirect during that load may still miss it.
			lifeCycleWebview.setWebViewClient(new WebViewClient() 
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) 
				{
					view.loadUrl(url);
					return true;
				}
		});
	}
}
