/*
 * Configures a report WebView and installs a client that turns specially marked links into native
 * screen launches. A URL containing the jump path is split into query parameters, and its
 * componentName is looked up in a fixed map of Activity classes. Every other parameter is copied
 * into the Intent, and screen-specific extras are added before the Activity starts; list screens
 * get a date range computed by DateUtil from date and datetype. Other URLs are loaded in the same
 * view. The client shows the progress bar on page start, hides it on finish, then passes the URL
 * to an optional listener.
 */
package com.galnovex.cysatec.crmreport.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.crmreport.ReportBusinessListActivity;
import com.galnovex.cysatec.crmreport.ReportPaymentListActivity;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.utils.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewAttributeSettingUtil {

	// js跳转交互应用
	private static final String H5_JUMP_APP = "/report/redirect/ckyxApp";
	// 拆分分隔标记
	private static final String QUESTTION_MARK = "\\?";
	private static final String AND_MARK = "&";
	private static final String EQUAL_MARK = "=";

	/**
	 * 跳转的 类名
	 */
	private static final Class PAYMENT_LIST_CLASS_NAME = ReportPaymentListActivity.class;

	private static final Class BUSINESS_LIST_CLASS_NAME = ReportBusinessListActivity.class;
	private static final Class BUSINESS_DETAIL_CLASS_NAME = BusinessDetailActivity.class;
	private static final Class CUSTOMER_DETAIL_CLASS_NAME = NewCustomerDetailActivity.class;
	private static final Class VIST_PLAN_DETAIL_CLASS_NAME = TaskDetailActivity.class;

	// 类类型判断与Class的映射
	private static final Map<String, Class> jumpClassName = new HashMap<String, Class>() {
		{
			put(USER_OPPORTUNITY_PAYMENT, PAYMENT_LIST_CLASS_NAME);
			put(USER_OPPORTUNITY_BUSINESS, BUSINESS_LIST_CLASS_NAME);
			put(OPPORTUNITY_DETAIL, BUSINESS_DETAIL_CLASS_NAME);
			put(ACCOUNT_DETAIL, CUSTOMER_DETAIL_CLASS_NAME);
			put(VIST_PLAN_DETAIL, VIST_PLAN_DETAIL_CLASS_NAME);
			put(VIST_TASK_DETAIL, VIST_PLAN_DETAIL_CLASS_NAME);
		}
	};

	/**
	 * 刷选的字段类型 传给服务器 只传日期类型
	 */
	private static final int OPERATOR_TYPE = 11;
	private static final String CREATE_TIME = "EndDate";
	/** jump的字段 **/
	private static final String COMPONENTNAME = "componentName";
	private static final String DATE = "date";
	private static final String DATE_TYPE = "datetype";
	private static final String USER_OPPORTUNITY_PAYMENT = "userOpportunityPayment";
	private static final String USER_OPPORTUNITY_BUSINESS = "userOpportunityList";
	private static final String OPPORTUNITY_DETAIL = "opportunityDetail";
	private static final String ACCOUNT_DETAIL = "accountDetail";
	private static final String OPPORTUNITY_ID = "opportunity_id";
	private static final String ACCOUNT_ID = "account_id";
	private static final String ACCOUNT_NAME = "account_name";
	private static final String VIST_PLAN_DETAIL = "visitPlanDetail";
	private static final String VIST_TASK_DETAIL = "taskDetail";
	private static final String VIST_PLAN_TASK_ID = "task_id";
	/**
	 * Compared with clz.getName() to choose the extra-building branch, so each must equal the
	 * mapped class's full name. A mismatch still launches the screen, but with only the copied
	 * query parameters.
	 */
	private static final String REPORTBUSINESSLIST_ALL_NAME = "com.galnovex.cysatec.crmreport.ReportBusinessListActivity";
	private static final String PAYMENTLIST_ALL_NAME = "com.galnovex.cysatec.crmreport.ReportPaymentListActivity";
	private static final String BUSINESS_DETAIL_ALL_NAME = "com.galnovex.cysatec.business.BusinessDetailActivity";
	private static final String CUSTOMER_DETAIL_ALL_NAME = "com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity";
	private static final String VIST_PLAN_DETAIL_ALL_NAME = "com.galnovex.cysatec.task.activity.TaskDetailActivity";

	/**
	 * 
	 * @param webView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebsetting(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
		// setMixedContentMode exists only from API 21, so older devices keep their default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
	}

	/**
	 * 
	 * @param context
	 * @param webView
	 * @param progressBar
	 */
	public static void setWebViewClient(final Context context, WebView webView, final ProgressBar progressBar) {
		// With a null listener, onPageFinished skips the URL callback.
		setWebViewClient(context, webView, progressBar, null);
	}

	public static void setWebViewClient(final Context context, WebView webView, final ProgressBar progressBar,
			final OnUrlChangeListner onUrlChangeListner) {
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true below for every URL keeps the WebView from navigating on its own.
				// Ordinary URLs are loaded here, and a jump URL whose componentName is missing or
				// unmapped is consumed with no effect.
				if (!url.contains(H5_JUMP_APP)) {
					view.loadUrl(url);
				} else {
					// 拆分URL
					Map<String, String> map = splitUrl(url);
					Class clz = jumpClassName.get(map.get(COMPONENTNAME));
					if (clz != null) {
						Intent intent = new Intent(context, clz);

						// Every parameter except componentName, date and datetype included,
						// reaches the target as a raw, still URL-encoded string extra.
						for (Map.Entry<String, String> entry : map.entrySet()) {
							if (!COMPONENTNAME.equals(entry.getKey())) {
								intent.putExtra(entry.getKey(), entry.getValue());
							}
						}
						String date = map.get(DATE);
						String datetype = map.get(DATE_TYPE);
						// 缺少或无法解析时按日处理
						int dateTypeInt = 1;
						// Values 1 to 4 select day, week, month and year. Any other number leaves
						// the range unassigned in the branches below.
						try {
							if (datetype != null) {
								dateTypeInt = Integer.parseInt(datetype.trim());
							}
						} catch (NumberFormatException e) {
						}


						if (clz.getName().equals(REPORTBUSINESSLIST_ALL_NAME)) {
							List<ServerFilterCommand> beans = new ArrayList<ServerFilterCommand>();
							ServerFilterCommand bean = new ServerFilterCommand();
							bean.setOperator(OPERATOR_TYPE);
							bean.setName(CREATE_TIME);
							// Passing true makes DateUtil return bare yyyy-MM-dd dates. With
							// datetype 2 and a Wednesday, the bounds are that week's Monday and
							// Sunday.
							if (dateTypeInt == 1) {
								bean.setValue1(date);
								bean.setValue2(date);
							} else if (dateTypeInt == 2) {
								bean.setValue1(DateUtil.getWeekFirstDay(date, true));
								bean.setValue2(DateUtil.getWeekLastDay(date, true));
							} else if (dateTypeInt == 3) {
								bean.setValue1(DateUtil.getMonthFistDay(date, true));
								bean.setValue2(DateUtil.getMonthLastDay(date, true));
							} else if (dateTypeInt == 4) {
								bean.setValue1(DateUtil.getYearFirstDay(date, true));
								bean.setValue2(DateUtil.getYearLastDay(date, true));
							}
							// The date filter is added even when datetype fell outside 1 to 4,
							// with no values assigned to it.
							beans.add(bean);
							// 固定的筛选条件：WFFlag=1，Status=3
							ServerFilterCommand bean2 = new ServerFilterCommand();
							bean2.setName("WFFlag");
							bean2.setOperator(3);
							bean2.setValue1("1");
							beans.add(bean2);

							ServerFilterCommand bean3 = new ServerFilterCommand();
							bean3.setName("Status");
							bean3.setOperator(4);
							bean3.setValue1("3");
							beans.add(bean3);

							// All three filter commands travel as one JSON string.
							intent.putExtra("conds", GsonUtils.ObjectToJson(beans));

						} else if (clz.getName().equals(PAYMENTLIST_ALL_NAME)) {

							// Uses the same datetype mapping as the business list, but as separate
							// start and end extras.
							if (dateTypeInt == 1) {
								intent.putExtra("paymentTimeStart", date);
								intent.putExtra("paymentTimeEnd", date);
							} else if (dateTypeInt == 2) {
								intent.putExtra("paymentTimeStart", DateUtil.getWeekFirstDay(date, true));
								intent.putExtra("paymentTimeEnd", DateUtil.getWeekLastDay(date, true));
							} else if (dateTypeInt == 3) {
								intent.putExtra("paymentTimeStart", DateUtil.getMonthFistDay(date, true));
								intent.putExtra("paymentTimeEnd", DateUtil.getMonthLastDay(date, true));
							} else if (dateTypeInt == 4) {
								intent.putExtra("paymentTimeStart", DateUtil.getYearFirstDay(date, true));
								intent.putExtra("paymentTimeEnd", DateUtil.getYearLastDay(date, true));
							}
						} else if (clz.getName().equals(BUSINESS_DETAIL_ALL_NAME)) {
							intent.putExtra("key_business_id", map.get(OPPORTUNITY_ID));
						} else if (clz.getName().equals(CUSTOMER_DETAIL_ALL_NAME)) {
							intent.putExtra("customerId", map.get(ACCOUNT_ID));
							String name = "";
							try {
								// Only the account name is URL-decoded, since splitUrl leaves
								// values encoded. A missing name becomes an empty string.
								name = map.get(ACCOUNT_NAME) == null ? "" : URLDecoder.decode(map.get(ACCOUNT_NAME), "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							intent.putExtra("customerName", name);
						} else if (clz.getName().equals(VIST_PLAN_DETAIL_ALL_NAME)) {

							intent.putExtra("taskId", map.get(VIST_PLAN_TASK_ID));
						}
						context.startActivity(intent);

					}

				}
				return true;
			}



			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Loads started from shouldOverrideUrlLoading are new pages too, so the bar
				// reappears for them.
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				if (onUrlChangeListner != null) {
					onUrlChangeListner.onChange(url);
				}
			}

		});
	}

	/**
	 * For example, '...?componentName=taskDetail&task_id=7' gives {componentName=taskDetail,
	 * task_id=7}.
	 */
	private static Map<String, String> splitUrl(String url) {
		Map<String, String> map = new HashMap<String, String>();
		String[] urls = url.split(QUESTTION_MARK);
		// A URL with no query, or with a second '?', yields an empty map, and no screen is
		// launched.
		if (urls.length == 2) {
			String[] params = urls[1].split(AND_MARK);
			for (int i = 0; i < params.length; i++) {
				String[] results = params[i].split(EQUAL_MARK);
				// A pair with no '=', with an empty value (split drops trailing empty strings) or
				// with a further '=' in its value is dropped. A repeated key keeps its last value.
				if (results.length == 2) {
					map.put(results[0], results[1]);
				}
			}
		}
		return map;
	}

	/**
	 * Called once per finished page load, after the progress bar is hidden.
	 */
	public interface OnUrlChangeListner {
		void onChange(String url);
	}
}
