package com.galnovex.cysatec.lifeCycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.home.frontpage.CustomerListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.service.SaleAbilityService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;

import java.io.Serializable;
import java.util.List;

/**
 * Shows life-cycle stage counts for the current scope, opens the customer list for a tapped stage,
 * and can switch the department being viewed.
 */
public class LifeCycleActivity extends BaseActivity implements YYCallback<LifeCycleList>, AdapterView.OnItemClickListener {

    @Bind(R.id.leftimg)
    ImageView left;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.life_cycle_list)
    ListView lifeCycleList;

    private LifeCycleAdapter lifeCycleAdapter;
    private SaleAbilityService saleAbilityService = new SaleAbilityService();
    private String subStr;
    private String deptName;
    @ViewInject(R.id.rightimg)
    private ImageView rightimg;

    @ViewInject(R.id.title_search_iv)
    ImageView titleReport;
    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    private HomeRequstType subHomeRequstTypes = null;
    private static final int TOREQUEST = 111;
    public List<LifeCycleObject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_cycle);
        ButterKnife.bind(this);
        // Must run before initTitle, which reads state set here, and before the first request.
        getIntents();
        initTitle();
        lifeCycleList.setAdapter(lifeCycleAdapter = new LifeCycleAdapter(LifeCycleActivity.this));
        lifeCycleList.setOnItemClickListener(this);

        // The first load sends the department filter in subStr, which is null when the launching
        // intent supplied none.
        saleAbilityService.getLifeCycleList(this, subStr);
        showProgressDialog(this, getResources().getString(R.string.loading));
        Preferences.getInstance(this);
        // The hint is shown only on the first visit; the flag is cleared straight after so it does
        // not repeat.
        if(Preferences.isFirstRunLifeCycle()){
            Toast.showTopHint(this,getString(R.string.customer_life_cycle_hint));
            Preferences.getInstance(this);
            Preferences.setFirstRunLifeCycle(false);
        }
    }

    /**
     * Reads the ActionData passed under "key_param_action_data"; when extras exist that key is
     * assumed present. Its sub filter is serialised to JSON only when it has a nonzero id.
     */
    public void getIntents() {
        Intent mIntent = getIntent();
        subHomeRequstTypes= new HomeRequstType();
        if (mIntent != null && mIntent.getExtras() != null) {
            ActionData mActionData = (ActionData) mIntent.getExtras().getSerializable("key_param_action_data");
            subHomeRequstTypes = mActionData.sub;
            if (subHomeRequstTypes != null && subHomeRequstTypes.id!=0) {
                subStr = GsonUtils.ObjectToJson(subHomeRequstTypes);
            }
        }
    }

    private void initTitle() {
        left.setImageResource(R.drawable.btn_back);
        left.setVisibility(View.VISIBLE);
        rightimg.setBackgroundResource(R.drawable.nav_114_n);
        rightimg.setVisibility(View.VISIBLE);
        rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(mContext, "CRM_zhouqi_0002", null);
                Intent intent = new Intent(LifeCycleActivity.this,LifeCycleReportActivity.class);
                // Passes the most recent server list; before the first response arrives this is
                // null.
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // deptName is still null on first creation, so the default title is shown until a
        // department is picked.
        if(ConstantsStr.isNotEmty(deptName)){
            middle.setText(deptName);
        }else{
            middle.setText(R.string.customer_life_cycle);
        }
        titleReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifeCycleActivity.this,CustomerDepartmentListActivity.class);
                // The result comes back in onActivityResult under TOREQUEST.
                startActivityForResult(intent,TOREQUEST);
            }
        });

    }

    /**
     * Server callback for both loads. A null result means failure; an empty list shows the
     * placeholder image.
     */
    @Override
    public void invoke(LifeCycleList result, Throwable t, String errMsg) {
        dismissProgressDialog();
        if (result == null) {
            noneImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.showToast(this, errMsg);
            }
        } else {
            if(result.list.size()<=0){
                 noneImageView.setVisibility(View.VISIBLE);
            } else {
                noneImageView.setVisibility(View.GONE);
            }
            // The department switcher becomes visible only when the server reports isMaster == 1;
            // it is never hidden again.
            if(result.isMaster == 1){
                titleReport.setVisibility(View.VISIBLE);
                titleReport.setImageResource(R.drawable.front_page_title_department);
            }
            list = result.list;
            lifeCycleAdapter.updateList(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StatService.trackCustomKVEvent(mContext, "CRM_zhouqi_0003", null);
        LifeCycleObject object = (LifeCycleObject) lifeCycleAdapter.getItem(position);
        ActionData mActionData = new ActionData();
        // Opens the customer list at page 1, scope 7, with no timestamp, filtered to the tapped
        // stage and to the current department filter.
        mActionData.page = 1;
        mActionData.scope = 7;
        mActionData.timestamp = 0;
        mActionData.sub = subHomeRequstTypes;
        mActionData.cycleType =object.customCycleID;
        mActionData.title = object.cycleName;
        Intent mIntent = new Intent(LifeCycleActivity.this, CustomerListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("key_param_action_data", mActionData);
        if (mIntent != null) {
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the department picker's OK result is handled here; data is expected to carry
        // CUSTOMER_DEPT.
        if (requestCode == TOREQUEST && resultCode == RESULT_OK) {
            int departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
            deptName = data.getStringExtra("myDeptName");
            DepartmentTypeModel model = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
            // An empty department name shows "--" rather than the default title.
            if (TextUtils.isEmpty(deptName)) {
                middle.setText("--");
            } else {
                middle.setText(deptName);
            }
            int requstDeptId = model.getID();
            if (subHomeRequstTypes == null) {
                subHomeRequstTypes = new HomeRequstType();
            }
            // The filter's id takes the picked model's id and its type takes CUSTOMER_DEPTID,
            // which defaults to -1 when absent.
            subHomeRequstTypes.id = requstDeptId;
            subHomeRequstTypes.type = departId;
            // A department id of 0 neither updates subStr nor reloads, so the list keeps its old
            // data under the new title.
            if (subHomeRequstTypes != null && subHomeRequstTypes.id!=0) {
                subStr = GsonUtils.ObjectToJson(subHomeRequstTypes);
                showProgressDialog(this, getResources().getString(R.string.loading));
                saleAbilityService.getLifeCycleList(this, subStr);
            }
        }
    }
}
