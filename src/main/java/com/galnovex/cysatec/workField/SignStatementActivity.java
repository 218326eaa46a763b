package com.galnovex.cysatec.workField;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.SignReportEnty;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.DateDialog.DailyDatePickerDialog;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Attendance report screen that shows a server-supplied report URL in a WebView and lets the user
 * switch between the list and chart forms, pick a month, or pick a department.
 */
public class SignStatementActivity extends BaseActivity implements DailyDatePickerDialog.OnDateChooseListener, YYCallback<String> {

    @Bind(R.id.leftimg)
    ImageView leftimg;

    @Bind(R.id.middle)
    TextView middle;

    @Bind(R.id.iv_webview_pre)
    ImageView tv_gohead;

    @Bind(R.id.iv_webview_back)
    ImageView tv_goback;

    @Bind(R.id.iv_webview_reload)
    ImageView tv_update;

    @Bind(R.id.rightimg)
    ImageView rightimg;

    @Bind(R.id.title_search_iv)
    ImageView title__iv_time;

    @Bind(R.id.index_progressBar)
    ProgressBar index_progressBar;

    @Bind(R.id.life_cycle_webview)
    WebView lifeCycleWebview;

    @Bind(R.id.title_bg)
    RelativeLayout relativeLayout;

    private PopupWindow popReport;

    private List<String> dateArray;
    private DailyDatePickerDialog dailyDatePickerDialog;
    private String dailyDate = "";
    private DepartmentTypeModel departmentTypeModel;

    /**
     * Report form sent with every request: 0 asks for the list, 1 for the chart. It is kept in
     * step with isChart and with the right title-bar icon.
     */
    private int ttype = 0;

    CustomerService customerService = new CustomerService();

    private String listUrl;
    private String chartUrl;

    private String TAG = "考勤报表";
    private int isSignState;

    private String timeType = "day";

    private boolean isDept = false;
    private boolean isChart = false;
    private String currentdate = "";
    private boolean isChartTitle = false;
    private int isMaster;
    /**
     * -1 in both means no subordinate filter. A "userId" extra sets incSub to 1 and incSubId to
     * that id, a department pick overwrites both, and the personal entry sets them back.
     */
    private int incSub = -1;
    private int incSubId = -1;
    private String userId;

    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_statement);
        ButterKnife.bind(this);

        // Must run before the dialog is built, because it fills dateArray and sets dailyDate to
        // the current month, which the dialog takes as its starting selection.
        initDateArrayByType();
        dailyDatePickerDialog = new DailyDatePickerDialog(this, dateArray, dailyDate);
        dailyDatePickerDialog.setOnDateChooseListener(this);

        // initView reads the intent extras that the first request uses, so it must run before
        // getSignState below.
        initView();
        initWebViewTool();

        // Both branches send the same request. At this point departmentTypeModel is always null
        // anyway.
        if (departmentTypeModel != null) {
            getSignState(isSignState, "", incSub, incSubId, ttype);
        } else {
            getSignState(isSignState, "", incSub, incSubId, ttype);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                break;
            case Configuration.ORIENTATION_PORTRAIT:

                break;

            default:
                break;
        }
    }

    private void initView() {

        // -1 when the extra is missing. That value matches no case in initPop or initDepartTitle,
        // so the popup labels and the title stay unset.
        isSignState = getIntent().getIntExtra("sign_statement_type", -1);
        userId = getIntent().getStringExtra("userId");
        if (ConstantsStr.isNotEmty(userId)) {
            // Integer.valueOf throws NumberFormatException if userId is not a whole number, which
            // would crash onCreate.
            incSubId = Integer.valueOf(userId);
            incSub = 1;
        }
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);

        rightimg.setImageResource(R.drawable.btn_statement_bing);
        rightimg.setVisibility(View.VISIBLE);

        title__iv_time.setImageResource(R.drawable.btn_state_time_select);
        title__iv_time.setVisibility(View.VISIBLE);
        title__iv_time.setOnClickListener(this);
        leftimg.setOnClickListener(this);
        rightimg.setOnClickListener(this);

        tv_goback.setOnClickListener(this);
        tv_gohead.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        initPop();
    }

    /**
     * Turns the title into a dropdown trigger for the report popup. It is only called when the
     * server reports isMaster == 1.
     */
    private void initTopClick() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        middle.setCompoundDrawables(null, null, drawable, null);
        middle.setOnClickListener(this);
    }

    private void initWebViewTool() {
        lifeCycleWebview.getSettings().setJavaScriptEnabled(true);
        lifeCycleWebview.getSettings().setBuiltInZoomControls(false);
        lifeCycleWebview.getSettings().setSupportZoom(false);
        lifeCycleWebview.getSettings().setUseWideViewPort(true);
        lifeCycleWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        initWebView();

        lifeCycleWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                Logger.i(TAG, "onLoadResource url=" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A URL containing "charttitle" marks a chart page, so the list/chart toggle
                // follows in-page navigation and the next request keeps the same form.
                if (ConstantsStr.isNotEmty(url) && !url.equals("about:blank")) {
                    if (url.contains("charttitle")) {
                        ttype = 1;
                        isChart = true;
                        rightimg.setImageResource(R.drawable.btn_list_statement);
                    } else {
                        ttype = 0;
                        isChart = false;
                        rightimg.setImageResource(R.drawable.btn_statement_bing);
                    }

                } else {
                    // An empty or about:blank URL has no page to show, so the user is told there
                    // is no next page.
                    Toast.showToast(SignStatementActivity.this, getResources().getString(R.string.there_is_no_next_page));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                index_progressBar.setVisibility(View.GONE);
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
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Toast.showToast(SignStatementActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                middle.setText(title);
                // Detail, day and month pages hide the chart toggle, the date picker and the
                // dropdown arrow. Other pages restore them, and the dropdown returns only for
                // masters.
                if (title.contains(getResources().getString(R.string.detailed)) ||
                        title.contains(getResources().getString(R.string.daystring)) ||
                        title.contains(getResources().getString(R.string.monthstring))) {
                    rightimg.setVisibility(View.GONE);
                    title__iv_time.setVisibility(View.GONE);
                    middle.setCompoundDrawables(null, null, null, null);
                    middle.setOnClickListener(null);
                } else {
                    rightimg.setVisibility(View.VISIBLE);
                    title__iv_time.setVisibility(View.VISIBLE);
                    // isMaster is 0 until the first server response arrives, so a title received
                    // before then leaves the dropdown inactive.
                    if (isMaster == 1) {
                        initTopClick();
                    }
                }
            }
        });

    }

    private void initPop() {
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_life_cycle_report, null);

        final TextView signPersion = (TextView) layout.findViewById(R.id.tv_view_department);
        final TextView signDepartment = (TextView) layout.findViewById(R.id.tv_view_mycustomer);

        // Labels for the two popup entries depend on the report kind: 1, 2 and 3 each have their
        // own string pair. Any other value leaves the layout's default text.
        switch (isSignState) {
            case 1:
                initPullDownName(signPersion, signDepartment, getResources().getString(R.string.state_outcheck_list), getResources().getString(R.string.state_outcheck_dept_list));
                break;
            case 2:
                initPullDownName(signPersion, signDepartment, getResources().getString(R.string.state_incheck_list), getResources().getString(R.string.state_incheck_dept_list));
                break;
            case 3:
                initPullDownName(signPersion, signDepartment, getResources().getString(R.string.state_allcheck_list), getResources().getString(R.string.state_allcheck_dept_list));
                break;

            default:
                break;
        }

        signPersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the personal view clears the department flag and all WebView
                // state, so pages cached under the department filter are not shown again.
                isDept = false;
                isChartTitle = false;
                lifeCycleWebview.clearHistory();
                lifeCycleWebview.clearFormData();
                lifeCycleWebview.clearMatches();
                lifeCycleWebview.clearSslPreferences();
                clearWebViewCache();
                CookieManager cm = CookieManager.getInstance();
                cm.removeAllCookie();
                // Back to the values the screen opened with: the person it was opened for, or none.
                incSub = ConstantsStr.isNotEmty(userId) ? 1 : -1;
                incSubId = incSub == 1 ? Integer.valueOf(userId) : -1;
                getSignState(isSignState, currentdate, incSub, incSubId, ttype);
                popReport.dismiss();
            }
        });

        signDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popReport.dismiss();
                Intent intent = new Intent(SignStatementActivity.this, CustomerDepartmentListActivity.class);
                intent.putExtra("key_only_department", 0);
                // The result comes back in onActivityResult. The request code 0 is not checked
                // there.
                startActivityForResult(intent, 0);
            }
        });

        popReport = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popReport.setTouchable(true);
        popReport.setOutsideTouchable(true);
        // A non-null background is set so that outside touches and the back key can dismiss the
        // popup.
        popReport.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popReport.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the collapsed title look. This runs on every dismiss, including when an
                // entry is tapped.
                middle.setTextColor(Color.BLACK);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                middle.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    private void initPullDownName(TextView tvPersion, TextView tvDepart, String single, String depart) {
        tvPersion.setText(single);
        tvDepart.setText(depart);
    }

    /**
     * Shows a progress dialog that invoke() dismisses. The response comes back through this
     * activity's invoke() as the YYCallback.
     */
    public void getSignState(int type, String date, int subType, int subId, int ttype) {
        showProgressDialog(this);
        customerService.getSignReportList(this, type, date, subType, subId, ttype);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.middle:

                if (popReport.isShowing()) {
                    popReport.dismiss();
                } else {
                    popReport.showAsDropDown(relativeLayout);
                    middle.setTextColor(getResources().getColor(R.color.green));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_h);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    middle.setCompoundDrawables(null, null, drawable, null);
                }

                break;

            case R.id.leftimg:
                clearWebViewCache();
                finish();
                break;

            case R.id.rightimg:
                StatService.trackCustomKVEvent(mContext, "gongzuo_guiji_0003", null);

                // Flips between list (ttype 0) and chart (ttype 1) and requests the report again
                // in the new form for the current month.
                if (!isChart) {
                    ttype = 1;
                    isChart = true;
                    rightimg.setImageResource(R.drawable.btn_list_statement);
                } else {
                    ttype = 0;
                    isChart = false;
                    rightimg.setImageResource(R.drawable.btn_statement_bing);
                }
                if (departmentTypeModel != null) {
                    getSignState(isSignState, currentdate, incSub, incSubId, ttype);
                } else {
                    getSignState(isSignState, currentdate, incSub, incSubId, ttype);
                }
                break;

            case R.id.iv_webview_back:
                if (lifeCycleWebview.canGoBack()) {
                    lifeCycleWebview.goBack();
                    // The arrow icons only mark whether more history existed when the button was
                    // pressed. They are not refreshed when navigation happens in other ways.
                    tv_goback.setImageResource(R.drawable.arrow_l_lv);
                } else {
                    tv_goback.setImageResource(R.drawable.arrow_l_hui);
                    Toast.showToast(SignStatementActivity.this, getResources().getString(R.string.there_is_no_next_page));
                }
                break;

            case R.id.iv_webview_pre:
                if (lifeCycleWebview.canGoForward()) {
                    lifeCycleWebview.goForward();
                    if (!lifeCycleWebview.canGoForward())
                        tv_gohead.setImageResource(R.drawable.arrow_r_lv);
                } else {
                    tv_gohead.setImageResource(R.drawable.arrow_r_hui);
                }
                break;

            case R.id.iv_webview_reload:
                lifeCycleWebview.reload();
                break;

            case R.id.title_search_iv:
                dailyDatePickerDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (Activity.RESULT_OK == resultCode && intent != null) {
            // -1 means the picker returned no department, and the current filter is kept.
            int departId = intent.getIntExtra("CUSTOMER_DEPTID", -1);
            if (departId != -1) {
                clearWebViewCache();
                CookieManager cm = CookieManager.getInstance();
                cm.removeAllCookie();

                isChartTitle = true;
                incSub = departId;
                // Assumes that "CUSTOMER_DEPT" is always present whenever "CUSTOMER_DEPTID" is. If
                // it is null, getID() throws.
                departmentTypeModel = (DepartmentTypeModel) intent.getSerializableExtra("CUSTOMER_DEPT");
                incSubId = departmentTypeModel.getID();
                isDept = true;
                getSignState(isSignState, currentdate, incSub, incSubId, ttype);
            }
        }
    }

    @Override
    public void onCustomDateChoose(String date, int position) {
    }

    private void initDateArrayByType() {
        dateArray = new ArrayList<String>();
        Calendar nowCal = Calendar.getInstance();

        Calendar aCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        // Goes back to the year 1949. For example, if nowYear is 2024, sub is -1075. The calendar
        // is then cleared to January 1949.
        int sub = 1949 - nowYear;
        aCal.add(Calendar.YEAR, sub);
        int year = aCal.get(Calendar.YEAR);
        aCal.clear();
        aCal.set(Calendar.YEAR, year);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        dailyDate = sdf.format(nowCal.getTime());

        // compareTo returns -1, 0 or 1, so this fills one "yyyy年MM月" entry per month from January
        // 1949 through the current month, inclusive.
        while (aCal.compareTo(nowCal) != 1) {
            dateArray.add(sdf.format(aCal.getTime()));
            aCal.add(Calendar.MONTH, 1);
        }
    }

    private void initWebView() {
        lifeCycleWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Serves cached pages when they exist, which is why clearWebViewCache runs before any
        // filter change is loaded.
        lifeCycleWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        lifeCycleWebview.getSettings().setDomStorageEnabled(true);
        lifeCycleWebview.getSettings().setDatabaseEnabled(true);

        // The same directory holds the database and the AppCache. clearWebViewCache deletes it by
        // the same path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        lifeCycleWebview.getSettings().setDatabasePath(cacheDirPath);
        lifeCycleWebview.getSettings().setAppCachePath(cacheDirPath);
        lifeCycleWebview.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP resources.
            lifeCycleWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    public void clearWebViewCache() {

        lifeCycleWebview.clearHistory();
        lifeCycleWebview.clearFormData();
        lifeCycleWebview.clearMatches();
        lifeCycleWebview.destroyDrawingCache();
        lifeCycleWebview.clearSslPreferences();

        try {

            // deleteDatabase returns false for a missing file, so the catch only guards against
            // unexpected failures.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Logger.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
        Logger.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }

    }

    // Deletes a file, or a directory together with everything in it
    public void deleteFile(File file) {

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // listFiles returns null if the directory cannot be read, and the loop would then
                // throw.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // Runs for directories too, once they have been emptied, because File.delete cannot
            // remove a directory that still has contents.
            file.delete();
        }

    }

    @Override
    public void onDateChoose(String date) {
        // Turns a picked label into the request format. For example, "2024年05月" becomes "2024-05",
        // assuming the year and month strings match the picker's 年 and 月.
        currentdate = date.
                replace(getResources().getString(R.string.yearstring), "-")
                .replace(getResources().getString(R.string.monthstring), "");

        if (departmentTypeModel != null) {
            getSignState(isSignState, currentdate, incSub, incSubId, ttype);
        } else {
            getSignState(isSignState, currentdate, incSub, incSubId, ttype);
        }
    }

    @Override
    public void invoke(String result, Throwable t, String errMsg) {
        dismissProgressDialog();
        // An empty result, such as from a failed call, only dismisses the progress dialog. The
        // current page stays as it is.
        if (ConstantsStr.isNotEmty(result)) {
            SignReportEnty signReportEnty = GsonUtils.JsonToObject(result, SignReportEnty.class);
            // Stored for onReceivedTitle, which re-enables the title dropdown on later pages only
            // for masters.
            isMaster = signReportEnty.getIsMaster();
            if (signReportEnty.getIsMaster() == 1) {
                initTopClick();
            }
            String url = signReportEnty.getURL();
            if (ConstantsStr.isNotEmty(url)) {

                if (isChart) {
                    chartUrl = url;
                } else {
                    listUrl = url;
                }
                // Blanks out the old report before the new URL loads.
                lifeCycleWebview.clearView();
                lifeCycleWebview.loadUrl(url);
            }
        }

    }

    /**
     * Picks the title for the report kind: personal or another user ("ta"), department, and
     * summary or detail.
     */
    private void initDepartTitle(boolean isdept, boolean isDetail) {
        switch (isSignState) {
            case 1:
                if (!isdept) {
                    if (!ConstantsStr.isNotEmty(userId)) {
                        if (isDetail) {
                            middle.setText(R.string.state_outcheck_list_detail);
                        } else {
                            middle.setText(R.string.state_outcheck_list);
                        }
                    } else {
                        if (isDetail) {
                            middle.setText(R.string.state_outcheck_list_ta_detail);
                        } else {
                            middle.setText(R.string.state_outcheck_list_ta);
                        }
                    }
                } else {
                    if (isDetail) {
                        middle.setText(R.string.state_outcheck_dept_list_detail);
                    } else {
                        middle.setText(R.string.state_outcheck_dept_list);
                    }
                }
                break;
            case 2:
                if (!isdept) {
                    if (!ConstantsStr.isNotEmty(userId)) {
                        if (isDetail) {
                            middle.setText(R.string.state_incheck_list_detail);
                        } else {
                            middle.setText(R.string.state_incheck_list);
                        }
                    } else {
                        if (isDetail) {
                            middle.setText(R.string.state_incheck_list_ta_detail);
                        } else {
                            middle.setText(R.string.state_incheck_list_ta);
                        }
                    }
                } else {
                    if (isDetail) {
                        middle.setText(R.string.state_incheck_dept_list_detail);
                    } else {
                        middle.setText(R.string.state_incheck_dept_list);
                    }
                }
                break;
            case 3:
                if (!isdept) {
                    if (!ConstantsStr.isNotEmty(userId)) {
                        if (isDetail) {
                            middle.setText(R.string.state_allcheck_list_detail);
                        } else {
                            middle.setText(R.string.state_allcheck_list);
                        }
                    } else {
                        if (isDetail) {
                            middle.setText(R.string.state_allcheck_list_ta_detail);
                        } else {
                            middle.setText(R.string.state_allcheck_list_ta);
                        }
                    }
                } else {
                    if (isDetail) {
                        middle.setText(R.string.state_allcheck_dept_list_detail);
                    } else {
                        middle.setText(R.string.state_allcheck_dept_list);
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared before destroy, because the WebView is no longer usable after it.
        clearWebViewCache();
        lifeCycleWebview.destroy();
    }

    // The hardware back key is swallowed; the title bar's back button closes the screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the hardware back key neither closes the
        // screen nor steps back in the WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
