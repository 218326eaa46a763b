package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.customer.adapter.CustomerListAdapter;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:个人中心客户列表页面
 * 
 * @类名 PersonelCustomerListActivity.java
 */
public class PersonelCustomerListActivity extends BaseActivity implements YYCallback<List<CustomerObject>>,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Personal-center customer list with paging: pull down reloads page 1, pull up fetches the
     * page in recordIndex, pageSize records at a time.
     */
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;

    @ViewInject(R.id.dynamicListView)
    private PullToRefreshListView mListView;
    private CustomerListAdapter mAdpter;
    private ArrayList<CustomerObject> listData;
    private Context context;
    /**
     * Number of the next page to request; 1 means the next response replaces the list instead of
     * appending.
     */
    private int recordIndex = 1;
    private int pageSize = 25;
    CustomerService customerService = new CustomerService();
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    @ViewInject(R.id.title)
    private TextView title;
    private static int SCOPEINT = 2;
    public String userId;
    private ArrayList<CondsObject> condsObjectList = new ArrayList<CondsObject>();
    private String conds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        context = this;
        getIntentData();
        // The OwnerID filter is added only when userId is present; userId must parse as an int.
        // Otherwise conds stays null.
        if(ConstantsStr.isNotEmty(userId)){
            CondsObject condsObject = new CondsObject();
            condsObject.Name="OwnerID";
            condsObject.Operator = 3;
            int ownerId = Integer.parseInt(userId);
            condsObject.Value1 = ownerId;
            condsObjectList.add(condsObject);
            conds = GsonUtils.ObjectToJson(condsObjectList);
        }
        initView();
        onPullDownToRefresh(mListView);
    }
    
    public void getIntentData() {
        userId = getIntent().getStringExtra("userId");
    }
   
    public void initView() {
        View view = findViewById(R.id.title_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdpter != null && mListView.getVisibility() == View.VISIBLE&&mAdpter.getCount()>0)
                    mListView.getRefreshableView().setSelection(1);
            }
        });
        title.setText(R.string.customerTitle);
        backBtn.setOnClickListener(this);
        listData = new ArrayList<CustomerObject>();
        mAdpter = new CustomerListAdapter(PersonelCustomerListActivity.this, listData);
        mListView.setAdapter(mAdpter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        recordIndex = 1;
        // recordIndex is reset to 1 before the request so that invoke clears the old rows.
        customerService.getCustomerList(this, 0, String.valueOf(SCOPEINT), recordIndex = 1, pageSize, conds, 0, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        // recordIndex already points past the last loaded page, since invoke increments it after
        // every successful response.
        customerService.getCustomerList(this, 0, String.valueOf(SCOPEINT), recordIndex, pageSize, conds, 0, 0);
    }

    @Override
    public void invoke(List<CustomerObject> data, java.lang.Throwable throwable, String errorMsg) {
        dismissProgressDialog();
        mListView.onRefreshComplete();
        // On failure recordIndex is left as it is, so the next pull up asks for the same page
        // again.
        if (data == null) {
            setNoContentImg(0);
        } else {
            if (recordIndex == 1)
                mAdpter.clear();
            if (data != null && data.size() != 0) {
                mAdpter.addData(data);
            }
            // This runs before recordIndex++, so an empty first page still shows the empty image.
            setNoContentImg(data.size());
            recordIndex++;
            // A short page means the end is reached, so pull up is turned off; a full page of 25
            // keeps both directions.
            if (data.size() < pageSize) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.back_linear:
            finish();
            break;
        default:
            break;
        }

    }

    public void setNoContentImg(int length) {
        if (length > 0) {
            if (mListView.getVisibility() != View.VISIBLE)
                mListView.setVisibility(View.VISIBLE);
            if (mNoContentImg.getVisibility() != View.GONE)
                mNoContentImg.setVisibility(View.GONE);
        } else {
            // An empty later page keeps the already loaded rows visible; only an empty first page
            // shows the image.
            if (recordIndex == 1) {
                mListView.setVisibility(View.GONE);
                mNoContentImg.setVisibility(View.VISIBLE);
                mNoContentImg.setBackgroundResource(R.drawable.img_87);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtract one because position 0 is the pull-to-refresh header.
        CustomerObject object = mAdpter.getItem(position - 1);
        Intent detailIntent = new Intent();
        detailIntent.setClass(this, NewCustomerDetailActivity.class);
        detailIntent.putExtra("customerId", String.valueOf(object.id));
        detailIntent.putExtra("customerName", String.valueOf(object.name));
        startActivity(detailIntent);
    }
}
