package com.galnovex.cysatec.lifeCycle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.service.SaleAbilityService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Preferences;

import java.io.Serializable;
import java.util.List;

/**
 * 生命周期报表
 */
public class LifeCycleReportActivity extends AbsBaseFragmentActivity implements View.OnClickListener, YYCallback<LifeCycleReportObject> {

    /**
     * Request code for the department picker; onActivityResult matches it to read the department
     * id, name and model.
     */
    private static final int TOREQUEST = 111;
    /**
     * Request code for CustomerTypeSelectActivity; its result carries "cycle_id", which replaces
     * customCycleId.
     */
    private static final int LIFE_CYCLE_ID = 1;
    @Bind(R.id.leftimg)
    ImageView leftimg;
    @Bind(R.id.life_cycle_webview)
    WebView lifeCycleWebview;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.rightimg)
    ImageView rightimg;
    @Bind(R.id.title_bg)
    RelativeLayout relativeLayout;
    private PopupWindow popReport;
    /**
     * Cycle filter sent with every report request; 0 until a cycle is picked or when the result
     * has no "cycle_id".
     */
    private int customCycleId = 0;
    /**
     * Scope filter for the report; null until the user picks "my customers" or a department, and
     * sent as null before then.
     */
    private HomeRequstType sub = null;
    private String deptName;
    /**
     * Cycle options handed in by the caller; null when the intent has no "list" extra, which
     * disables the funnel button.
     */
    public List<LifeCycleObject> list;
    private SaleAbilityService saleAbilityService = new SaleAbilityService();

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Unchecked cast: the caller must put a List of LifeCycleObject under "list", or the
        // failure only shows when items are read.
        list = (List<LifeCycleObject>)getIntent().getSerializableExtra("list");
    }

    @Override
    protected void setUpView(View view) {
        middle.setText("客户生命周期报表");
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        rightimg.setImageResource(R.drawable.btn_funnel);
        rightimg.setVisibility(View.VISIBLE);
        leftimg.setOnClickListener(this);
        rightimg.setOnClickListener(this);
        // This is reset in invoke from isMaster, so the dropdown stays open to the user only until
        // the first report arrives.
        middle.setOnClickListener(titleListener);
        WebSettings webSettings = lifeCycleWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        // JavaScript plus content and file access are turned on for whatever URL the report
        // response returns.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        initPop();
    }

    @Override
    protected void requestData(boolean forceUpdate) {
        super.requestData(forceUpdate);
        // Sends the current cycle and scope filters; both hold their defaults on the first load.
        saleAbilityService.getLifeCycleReport(this,customCycleId,sub);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_life_cycle;
    }

    /**
     * Builds the dropdown once; each choice dismisses it, and its dismiss listener puts the title
     * back to its idle look.
     */
    private void initPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_life_cycle_report, null);
        TextView tvViewDepartment = (TextView) view.findViewById(R.id.tv_view_department);
        TextView tvViewMyCustomer = (TextView) view.findViewById(R.id.tv_view_mycustomer);
        tvViewDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifeCycleReportActivity.this,CustomerDepartmentListActivity.class);
                startActivityForResult(intent,TOREQUEST);
                popReport.dismiss();
            }
        });

        tvViewMyCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses any existing filter so the cycle choice is kept, and only the scope is
                // switched to the current user.
                if (sub == null) {
                    sub = new HomeRequstType();
                }
                // Type 1 with the user id asks for the signed-in user's own customers.
                sub.type = 1;
                sub.id = Preferences.getInstance(LifeCycleReportActivity.this).getUserId();
                saleAbilityService.getLifeCycleReport(LifeCycleReportActivity.this,customCycleId,sub);
                popReport.dismiss();
                middle.setText(R.string.my_customer);
            }
        });

        popReport = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popReport.setTouchable(true);
        popReport.setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss the window; a null bitmap
        // keeps it invisible.
        popReport.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popReport.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                middle.setTextColor(Color.BLACK);
                Drawable drawable = getResources().getDrawable(R.drawable.nav_img_2_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                middle.setCompoundDrawables(null, null, drawable, null);
            }
        });
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK; a cancelled picker leaves the filters and the title as
        // they were.
        if (requestCode == TOREQUEST && resultCode == RESULT_OK) {
            // Only read as the filter type; -1 when the picker returns no "CUSTOMER_DEPTID".
            int departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
            deptName = data.getStringExtra("myDeptName");
            DepartmentTypeModel departmentTypeModel = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
            if(TextUtils.isEmpty(deptName)){
                middle.setText("--");
            }else {
                middle.setText(deptName);
            }
            // Throws if the picker returns no "CUSTOMER_DEPT" model, since it is used without a
            // null check.
            int requstDeptId = departmentTypeModel.getID();
            if (sub == null) {
                sub = new HomeRequstType();
            }

            sub.id = requstDeptId;
            // Here the type comes from the picker's department id rather than the fixed 1 used for
            // "my customers".
            sub.type = departId;
            saleAbilityService.getLifeCycleReport(this,customCycleId,sub);
        }else if(requestCode == LIFE_CYCLE_ID && resultCode == RESULT_OK){
            customCycleId = data.getIntExtra("cycle_id",0);
            // Keeps the current scope filter, so a department or "my customers" choice survives a
            // cycle change.
            saleAbilityService.getLifeCycleReport(this,customCycleId,sub);
        }
    }

    private View.OnClickListener titleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title works as a toggle: a second tap closes the open dropdown.
            if (popReport.isShowing()) {
                popReport.dismiss();
            } else {
                popReport.showAsDropDown(relativeLayout);
                middle.setTextColor(getResources().getColor(R.color.green));
                Drawable drawable = getResources().getDrawable(R.drawable.nav_img_2_h);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                middle.setCompoundDrawables(null, null, drawable, null);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg:
                finish();
                break;
            case R.id.rightimg:
                // Marks only the entry matching the current cycle as selected so the picker opens
                // on it; with no list the tap does nothing.
                if(list != null){
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).customCycleID == customCycleId){
                            list.get(i).selection = true;
                        }else {
                            list.get(i).selection = false;
                        }
                    }
                    Intent intent = new Intent(this,CustomerTypeSelectActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    startActivityForResult(intent,LIFE_CYCLE_ID);
                }
                break;
        }
    }

    @Override
    public void invoke(LifeCycleReportObject result, Throwable error, String msg) {
        // A null result means failure; the message is shown only when one is given, and the page
        // is left unchanged.
        if (result == null) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            return;
        }

       // Any non-zero isMaster allows scope switching; at 0 the title stops opening the dropdown.
       if(result.isMaster !=0){
           middle.setOnClickListener(titleListener);
       }else {
           middle.setOnClickListener(null);
       }

        if (!TextUtils.isEmpty(result.url)) {
            showWebView(result.url);
        }
    }

    private void showWebView(String url){
        // The client is set after loadUrl, and again on each report, replacing the one before.
        lifeCycleWebview.loadUrl(url);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        lifeCycleWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

}
