package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.NearCustomerEnty;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerAdapter;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选择关联客户
 */
public class CustomerSearchActivity extends BaseActivity
        implements YYCallback<List<CustomerObject>>, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Request code passed with every getCustomerList call from this screen.
     */
    private static final int CUSTOMER_LIST_REQUST = 0;

    @ViewInject(R.id.customerListView)
    private PullToRefreshListView customerListView;
    @ViewInject(R.id.searchEditText)
    private EditText serchEditText;
    private String conds;
    @ViewInject(R.id.tv_cancel)
    private TextView tvCancel;
    @ViewInject(R.id.customerSearchLayout)
    private LinearLayout serchLayout;
    @ViewInject(R.id.customer_create)
    private LinearLayout customerCreateLayout;
    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    @ViewInject(R.id.customerListLayout)
    public RelativeLayout customerListLayout;

    private CustomerService customerService = new CustomerService();
    private CustomerAdapter customerAdapter;
    private View view_foot;
    /**
     * Page numbers start at 1. A new search and a pull-down both reset the page to 1, and pull-up
     * increments it.
     */
    private int recordIndex = 1;
    private int pageSize = 25;
    private String key;

    @ViewInject(R.id.tv_tip)
    private TextView contactHint;
    private String fromActivity;
    private String fromType;
    @ViewInject(R.id.textview1)
    private TextView hintShow;
    private String companyName;
    @ViewInject(R.id.searchduphint)
    private TextView searchduphint;
    private String isShowCreate;

    // 搜索类型，8 为附近客户
    private int searchType;
    private int departId;
    private int requstDeptId;
    private DepartmentTypeModel model;

    private AddressObject addressObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_customer);
        customerCreateLayout.setVisibility(View.GONE);
        contactHint.setText(R.string.no_need_customer);
        fromActivity = getIntent().getStringExtra("fromActivity");
        companyName = getIntent().getStringExtra("companyName");
        isShowCreate = getIntent().getStringExtra("isShowCreate");
        // The extra key is spelled "serachType". When the extra is absent, the type is -1.
        searchType = getIntent().getIntExtra("serachType", -1);
        addressObject = (AddressObject) getIntent().getSerializableExtra("relate_customer_search_near");
        // When isShowCreate is non-empty, the create entry stays hidden and the duplicate-search
        // hint is shown instead.
        if (ConstantsStr.isNotEmty(isShowCreate)) {
            if (customerCreateLayout.getVisibility() == View.VISIBLE) {
                customerCreateLayout.setVisibility(View.GONE);
            }
            searchduphint.setVisibility(View.VISIBLE);
        } else {
            searchduphint.setVisibility(View.GONE);
        }
        // Only type 123 reads the department ids. For every other type, departId and requstDeptId
        // stay 0.
        if (searchType == 123) {
            departId = getIntent().getIntExtra("DepartId", -1);
            model = (DepartmentTypeModel) getIntent().getSerializableExtra("DepartmentTypeModel");
            if (model != null) {
                requstDeptId = model.getID();
            }
        }
        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("MyCustomerListActivity")) {
            fromType = getIntent().getStringExtra("type");
        }
        customerListView.setAdapter(customerAdapter = new CustomerAdapter(this));
        customerListView.setOnItemClickListener(this);
        customerListView.setOnRefreshListener(this);
        serchLayout.setVisibility(View.VISIBLE);
        // Only pull-down is allowed at first. Pull-up is switched on in setAdapterList once a full
        // page has arrived.
        customerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        serchEditText.addTextChangedListener(new myTextWatcher());
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serchEditText.setText("");
                serchEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) CustomerSearchActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(serchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        serchEditText.setHint(R.string.search_coustomer_hint);
        serchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Builds the filter list: Name uses operator 19 with the keyword. IsPool equal to
                // "0" is added only when isShowCreate is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    List<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
                    String keyword = serchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.showToast(CustomerSearchActivity.this, "请输入检索条件");
                        // Returning false leaves the IME action unconsumed, so no search is sent.
                        return false;
                    }
                    key = keyword;
                    ServerFilterCommand condsObject = new ServerFilterCommand("Name", 19, keyword);

                    condsObjectList.add(condsObject);
                    if (!ConstantsStr.isNotEmty(isShowCreate)) {
                        ServerFilterCommand serverFilterCommand = new ServerFilterCommand("IsPool", 3, "0", "");
                        condsObjectList.add(serverFilterCommand);
                    }

                    // conds is stored so that pull-down and pull-up reuse the same filter.
                    conds = GsonUtils.ObjectToJson(condsObjectList);

                    customerAdapter.clear();
                    customerAdapter.notifyDataSetChanged();
                    searchOnline(conds);
                    return true;
                }
                return false;
            }
        });
        customerCreateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(fromType) && fromType.equals("MyCustomerListActivity")) {
                    bundle.putString("type", fromType);
                } else {
                    bundle.putString("fromActivity", fromActivity);
                    bundle.putString("companyName", companyName);
                }
                new CustomerAddPermissionModel.PowerBuild().setmContext(CustomerSearchActivity.this).setBundle(bundle)// 设置Bundle
                        .setForResult(false)
                        .setNeedFinish(true).build();
            }
        });
    }

    private void initFoot() {
        view_foot = View.inflate(this, R.layout.search_foot_view, null);
        view_foot.setVisibility(View.GONE);
        customerListView.getRefreshableView().addFooterView(view_foot);
    }

    /**
     * 在线搜索
     */
    private void searchOnline(String conds) {
        // Nothing is requested when the box is empty. Type 8 also needs both coordinates to be
        // present.
        if (ConstantsStr.isNotEmty(serchEditText.getText().toString())) {
            showProgressDialog(this, getResources().getString(R.string.loading));
            if (searchType == 8) {
                if(addressObject != null && ConstantsStr.isNotEmty(addressObject.lat)
                        && ConstantsStr.isNotEmty(addressObject.lng)) {
                    searchNearCutomerListUp();
                }else {
                    dismissProgressDialog();
                    Toast.showToast(this, "无法获取附近的客户");
                }
            } else {
                // The inline recordIndex = 1 resets paging for a new search.
                customerService.getCustomerList(this, CUSTOMER_LIST_REQUST, searchType + "", recordIndex = 1, pageSize,
                        conds, departId, requstDeptId);
            }

        }
    }

    /**
     * 下拉
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh is only sent after a search has set conds. Otherwise the pull simply ends its
        // refresh animation.
        if (ConstantsStr.isNotEmty(serchEditText.getText().toString()) && ConstantsStr.isNotEmty(conds)) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            recordIndex = 1;
            if (searchType == 8) {
                if (addressObject != null && ConstantsStr.isNotEmty(addressObject.lat)
                        && ConstantsStr.isNotEmty(addressObject.lng)) {
                    searchNearCutomerListUp();
                } else {
                    customerListView.onRefreshComplete();
                }
            } else {
                customerService.getCustomerList(this, CUSTOMER_LIST_REQUST, searchType + "", recordIndex, pageSize, conds,
                        departId, requstDeptId);
            }
        } else {
            customerListView.onRefreshComplete();
        }

    }

    /**
     * 上拉
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Requests the next page. setAdapterList appends rows whenever recordIndex is above 1.
        recordIndex += 1;
        if (searchType == 8) {
            searchNearCutomerListUp();
        } else {
            customerService.getCustomerList(this, CUSTOMER_LIST_REQUST, searchType + "", recordIndex, pageSize, conds,
                    departId, requstDeptId);
        }

    }

    /**
     * 条件配置：IsPool 为 0
     */
    private String configFrozen() {
        // The nearby search always sends IsPool 0, whatever isShowCreate holds.
        List<ServerFilterCommand> condsObjectList = new ArrayList<ServerFilterCommand>();
        ServerFilterCommand serverFilterCommand = new ServerFilterCommand("IsPool", 3, "0", "");
        condsObjectList.add(serverFilterCommand);
        return GsonUtils.ObjectToJson(condsObjectList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by id rather than by position.
        CustomerObject customerObject = customerAdapter.getItem((int) id);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(fromActivity)) {
            // The relate flow answers by broadcast and closes both screens. Any other caller
            // receives the id and name as the activity result.
            if (fromActivity.equals("RelateCustomerActivity")) {
                Intent intentRelate = new Intent("relate_customer");
                intentRelate.putExtra("is_relate", true);
                intentRelate.putExtra("relate_customer_info", customerObject);
                sendBroadcast(intentRelate);
                finish();
                destoryActivity("RelateCustomerActivity");
            } else {
                intent.putExtra("customerId", customerObject.id);
                intent.putExtra("customerName", customerObject.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            intent.setClass(this, NewCustomerDetailActivity.class);
            // Here the id and name are passed as strings.
            intent.putExtra("customerId", customerObject.id + "");
            intent.putExtra("customerName", customerObject.name + "");
            startActivity(intent);
        }

    }

    @Override
    public void invoke(List<CustomerObject> result, Throwable t, String errMsg) {
        // A failed call keeps the current rows and shows the error message.
        if (t != null) {
            customerListView.onRefreshComplete();
            if (progressDialog != null) {
                dismissProgressDialog();
            }
            if (recordIndex > 1) {
                recordIndex -= 1;
            }
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.showToast(this, errMsg);
            }
            return;
        }
        setAdapterList(result);
    }

    /**
     * 设置数据
     */
    private void setAdapterList(List<CustomerObject> result) {
        customerListView.onRefreshComplete();
        if (progressDialog != null) {
            dismissProgressDialog();
        }
        searchduphint.setVisibility(View.GONE);
        customerCreateLayout.setVisibility(View.VISIBLE);
        contactHint.setText(R.string.no_need_customer);
        // An empty first page clears the list, except for type 7, which keeps the rows it has. An
        // empty later page leaves the list unchanged.
        if (result == null || result.size() == 0) {
            if (recordIndex == 1) {
                if (searchType != 7) {
                    customerAdapter.clear();
                    customerAdapter.notifyDataSetChanged();
                }
                if (customerAdapter.getCount() <= 0) {
                    if (ConstantsStr.isNotEmty(isShowCreate)) {
                        if (customerCreateLayout.getVisibility() == View.VISIBLE) {
                            customerCreateLayout.setVisibility(View.GONE);
                        }
                        searchduphint.setVisibility(View.GONE);
                        noneImageView.setImageResource(R.drawable.img_307);
                        noneImageView.setVisibility(View.VISIBLE);
                    } else {
                        noneImageView.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            if (recordIndex == 1) {
                customerAdapter.clear();
                customerAdapter.notifyDataSetChanged();
            }
            noneImageView.setVisibility(View.GONE);
            for (CustomerObject object : result) {
                customerAdapter.add(object);
            }
            // A page shorter than pageSize (25) is taken as the last one, so pull-up is turned
            // off.
            if (result.size() < pageSize) {
                customerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                customerListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            customerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the current recordIndex and pageSize. key holds the last keyword submitted through the
     * IME action.
     */
    private void searchNearCutomerListUp() {
        NearCustomerEnty nearCustomerEnty = new NearCustomerEnty();
        nearCustomerEnty.setLat(addressObject.lat);
        nearCustomerEnty.setLng(addressObject.lng);
        nearCustomerEnty.setPage(recordIndex);
        nearCustomerEnty.setRowsPerPage(pageSize);
        nearCustomerEnty.setKey(key);
        String conds = configFrozen();
        customerService.getNearByCustomer(new YYCallback<List<CustomerObject>>() {
            @Override
            public void invoke(List<CustomerObject> result, Throwable t, String errMsg) {
                CustomerSearchActivity.this.invoke(result, t, errMsg);
            }

        }, nearCustomerEnty, conds);
    }

    /**
     * All three callbacks are empty. Searches only run from the IME search action or from pulls.
     */
    private class myTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
