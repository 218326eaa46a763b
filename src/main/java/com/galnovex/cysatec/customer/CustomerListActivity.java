package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.StringInject;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerCondsObject;
import com.galnovex.cysatec.bean.customer.CustomerListNum;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.customer.adapter.CustomerAdapter;
import com.galnovex.cysatec.customer.rotation.RotationHelper;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CustomerListActivity extends AbsBaseFragmentActivity implements OnItemClickListener,
        OnRefreshListener2<ListView>, NotifyListener<List<CustomerObject>>,
        YYCallback<List<CustomerObject>> {

    @ViewInject(R.id.topbar)
    Topbar topbar;
    @StringInject(R.string.all_customer)
    private String all_customer;
    @ViewInject(R.id.textview2)
    private TextView contactHint;
    @ViewInject(R.id.customerListView)
    PullToRefreshListView customerListView;
    CustomerAdapter customerAdapter;
    private CustomerService customerService = new CustomerService();
    @ViewInject(R.id.create_cuslayout)
    private RelativeLayout createCustomerLayout;
    PopupWindow popCustomer;
    @ViewInject(R.id.customer_create)
    private LinearLayout customerCreateLayout;
    String fromActivity = null;
    DepartmentTypeModel model = null;
    private View view_top;
    public @ViewInject(R.id.customerListLayout) RelativeLayout customerListLayout;
    @ViewInject(R.id.customerTitleArrow)
    private ImageView customerTitleArrow;
    private String tag;
    private int requstDeptId;
    RotationHelper rotateHelper;
    boolean isSearch = false;
    /**
     * Page number for paged requests. It is 1-based, and 1 means the next result replaces the list
     * instead of being appended to it.
     */
    private int recordIndex = 1;
    /**
     * Rows asked for per page. A page shorter than this is taken as the last one, which turns off
     * pull-up loading.
     */
    private final int pageSize = 25;
    CustomerListNum customerNum;
    String conds;
    String companyName;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.searchEditText)
    EditText serchEditText;
    @ViewInject(R.id.tv_create_customer)
    private TextView tvCreateCustomer;
    /**
     * List filter sent to the server as a string. 7 is the "all customers" filter. 1, 4 and 2 are
     * the other pop-up choices, and 123 means a department was picked through
     * CustomerDepartmentListActivity.
     */
    int type = 7;
    /**
     * Request code that only the department picker uses, checked in onActivityResult.
     */
    private static final int TOREQUEST = 111;
    int departId;

    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    @ViewInject(R.id.customerSearchLayout)
    private LinearLayout serchLayout;

    private int feedID;
    private int isRecord;

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    };

    @Override
    protected void setUpView(View view) {
        BusProvider.register(this);
        initTitleBar();
        configSearchView();
        BusProvider.register(this);
        configListView();
        Preferences.getInstance(this);
        if (Preferences.isFirstRunCustomerList()) {
            Toast.showTopHint(CustomerListActivity.this, "现在可以在后台设置客户自定义生命周期啦");
            Preferences.setFirstRunCustomerList();

        }
        // When the intent asks for "Second", the layout finishes the turn from -90° to 0° so the
        // screen appears to rotate in.
        if (tag != null && tag.equals("Second")) {
            rotateHelper = new RotationHelper(this, 2);
            rotateHelper.applyLastRotation(customerListLayout, -90f, 0f);
        }
        // A feed-detail entry gets its own empty-list image.
        setEmptyImage(isFromFeedDetail());
    }
    
    private void setEmptyImage(boolean fromFeed) {
        if (fromFeed) {
            noneImageView.setImageResource(R.drawable.img_87_nolimit);
        }else{
            noneImageView.setImageResource(R.drawable.img_87);
        }
    }
    
    @Override
    protected int getInflateLayout() {
        return R.layout.customer_list;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // "second" is read from the bundle, while "activity" and "companyName" come from the
        // intent extras.
        tag = bundle.getString("second");
        fromActivity = getIntent().getStringExtra("activity");
        companyName = getIntent().getStringExtra("companyName");
        // A missing "feedID" reads as 0, so isFromFeedDetail() is false unless a positive id was
        // passed.
        feedID = bundle.getInt("feedID");
        isRecord = bundle.getInt("is_record");
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Counts are fetched on their own request. Until they arrive, the title pop-up shows plain
        // labels without numbers.
        getListNum();
        // Only pull-down is allowed until the first page shows whether more rows exist.
        customerListView.setMode(Mode.PULL_FROM_START);
        postRefresh(customerListView);
    }


    public void showView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            tag = bundle.getString("second");
            System.out.println("tag =" + tag);
            if (tag != null && tag.equals("Second")) {
                rotateHelper = new RotationHelper(this, 2);
                rotateHelper.applyLastRotation(customerListLayout, -90f, 0f);
            }
        }
    }

    private void configListView() {
        customerCreateLayout.setVisibility(View.GONE);
        customerListView.setOnRefreshListener(this);
        customerAdapter = new CustomerAdapter(this);
        customerAdapter.clear();
        customerAdapter.notifyDataSetChanged();
        // The rotating header row is only added to the plain customer list. It is left out when
        // this screen is used to pick a customer, or when it is opened from a feed detail.
        if (fromActivity == null && !isFromFeedDetail()) {
            initHead();
        }
        // The header must be attached before setAdapter, which is why initHead runs first.
        customerListView.setAdapter(this.customerAdapter);
        customerListView.setOnItemClickListener(this);
    }

    private void configSearchView() {
        serchEditText.addTextChangedListener(new myTextWatcher());
        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves search mode, so later pulls go back to the filtered paged list
                // instead of repeating the name search.
                serchEditText.setText("");
                isSearch = false;
                serchEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(serchEditText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                tvCancel.setVisibility(View.GONE);
            }
        });
        serchEditText.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for other
                // actions lets the default behaviour run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    boolean isOk = false;

                    isSearch = true;
                    List<CustomerCondsObject> list = new ArrayList<CustomerCondsObject>();
                    String serchKey = serchEditText.getText().toString().trim();
                    // An empty or blank key shows a hint and returns false, so the keyboard stays
                    // open.
                    if (!ConstantsStr.isNotEmty(serchKey)) {
                        Toast.showToast(CustomerListActivity.this, "请输入检索条件");
                    } else {
                        // The key becomes a one-element condition list sent as JSON. It is kept in
                        // conds so pull-to-refresh can repeat the same search.
                        CustomerCondsObject mObject = new CustomerCondsObject();
                        mObject.Name = "Name";
                        mObject.Operator = 19;
                        mObject.Value1 = serchKey;
                        list.add(mObject);
                        conds = GsonUtils.ObjectToJson(list);
                        // Old rows are cleared right away, so results from an earlier filter never
                        // mix with the search results.
                        customerAdapter.clear();
                        customerAdapter.notifyDataSetChanged();
                        searchOnline(conds);//conditions 条件
                        isOk = true;
                    }
                    return isOk;
                }
                return false;
            }
        });
    }
    private void initTitleBar() {
        if (!isFromFeedDetail()) {
            topbar.showConfig(all_customer, R.drawable.btn_search_action, R.drawable.btn_add_customer,
                    new TopbarClickListenerAdapter() {

                        @Override
                        public void onButton2Click(View view) {
                            // 搜索
                            Intent intent = new Intent(CustomerListActivity.this,
                                    CustomerSearchActivity.class);
                            intent.putExtra("companyName", companyName);
                            intent.putExtra("fromActivity", fromActivity);
                            intent.putExtra("serachType", type);
                            // The department filter needs the chosen department id and model.
                            // Without them the search screen cannot apply it.
                            if (type == 123) {
                                intent.putExtra("DepartId", departId);
                                intent.putExtra("DepartmentTypeModel", model);
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void onButton3Click(View view) {
                            // 添加客户
                            Intent intent = new Intent(CustomerListActivity.this,
                                    CustomerAddActivity.class);
                            intent.putExtra("fromActivity", fromActivity);
                            startActivity(intent);
                        }
                    });
            topbar.setTitleSideImg();
            topbar.setTileClickListner(new Topbar.TopBarTitleListener() {


                @Override
                public void onTitleClick(View view) {
                    // The pop-up is rebuilt on every title tap, so it shows counts once getListNum
                    // has answered.
                    if (customerNum != null) {
                        initPop(true);
                    } else {
                        initPop(false);
                    }
                    // A second tap on the title closes the open pop-up instead of stacking another
                    // one.
                    if (popCustomer != null && popCustomer.isShowing()) {
                        popCustomer.dismiss();
                    } else {
                        popCustomer.showAsDropDown(topbar);
                        topbar.getTitleView().setTextColor(getResources().getColor(R.color.green));
                        topbar.setTitleSideImg(R.drawable.nav_img_2_h);
                    }
                }
            });

            // Opened from "contact", this screen works as a picker. The top-bar buttons are
            // hidden, a search box and create button are shown, and a given company name fills the
            // search box.
            if (fromActivity != null && fromActivity.equals("contact")) {
                topbar.showArea(3, false);
                topbar.showArea(4, false);
                topbar.setTitle(R.string.selectCustomer);
                serchLayout.setVisibility(View.VISIBLE);
                createCustomerLayout.setVisibility(View.VISIBLE);
                tvCreateCustomer.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(CustomerListActivity.this,
                                CustomerAddActivity.class);
                        intent.putExtra("fromActivity", fromActivity);
                        intent.putExtra("companyName", companyName);
                        startActivity(intent);
                    }
                });
                if (!TextUtils.isEmpty(companyName)) {
                    serchEditText.setText(companyName);
                }
            }
        } else {
            topbar.setTitle(R.string.selection_customer);
        }
    }

    private void initHead() {
        view_top = View.inflate(this, R.layout.customer_headview, null);
        view_top.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the header starts the first half of the rotation (180° to 90°). The
                // helper then handles the switch to the map screen.
                rotateHelper = new RotationHelper(CustomerListActivity.this, 1);
                rotateHelper.applyFirstRotation(customerListLayout, 180f, 90f);
            }
        });
        customerListView.getRefreshableView().addHeaderView(view_top);
    }

    // 前端本地搜索
    private List<CustomerObject> serchCustomer(String serchKey, List<CustomerObject> customerList) {
        List<CustomerObject> list = new ArrayList<CustomerObject>();
        if (customerList == null || customerList.size() == 0)
            return list;
        for (CustomerObject object : customerList) {
            if (object.name.contains(serchKey)) {
                list.add(object);
            }
        }
        return list;
    }

    final void searchOnline(String str) {
        showProgressDialog(R.string.loading);
        // 加载模糊搜索客户列表
        recordIndex = 1;
        customerService.getCustomerList(this, 0,
                String.valueOf(7), 1, 0, str, departId,
                requstDeptId);
    }

    private class myTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 有检索内容时显示取消按钮
            if (!TextUtils.isEmpty(s)) {
                tvCancel.setVisibility(View.VISIBLE);
            }

        }

    }

    final void initPop(boolean hasData) {
        View popView = LayoutInflater.from(this).inflate(R.layout.customer_pop, null);
        android.widget.RadioGroup rG_customer = (android.widget.RadioGroup) popView
                .findViewById(R.id.rg_customer);
        final RadioButton rbDepartment = (RadioButton) popView.findViewById(R.id.rb_down_depart);
        final RadioButton rb_allCustomer = (RadioButton) popView.findViewById(R.id.rb_all_customer);
        final RadioButton rb_myCustomer = (RadioButton) popView.findViewById(R.id.rb_my_customer);// 我负责的
        final RadioButton rb_participaCustomer = (RadioButton) popView
                .findViewById(R.id.rb_participate_customer);
        final RadioButton rb_downCustomer = (RadioButton) popView.findViewById(R.id.rb_down_customer);

        // Counts are filled in only when customerNum exists. Otherwise the labels from the layout
        // are left as they are.
        if (hasData) {
            rb_allCustomer.setText(getResources().getString(R.string.allCustomer) + "("
                    + customerNum.getAll() + ")");
            rb_myCustomer.setText(getResources().getString(R.string.myResponsibleCustomer) + "("
                    + customerNum.getOwn() + ")");
            rb_participaCustomer.setText(getResources()
                    .getString(R.string.myParticipateCustomer)
                    + "("
                    + customerNum.getRel()
                    + ")");
            rb_downCustomer.setText(getResources().getString(R.string.mySubordinateCustomer)
                    + "("
                    + customerNum.getSub()
                    + ")");
            rbDepartment.setText("按部门查看 (" + customerNum.getDept() + ")");
            // The department option is hidden when getIsMaster() is 0 and shown for any other
            // value.
            if (customerNum.getIsMaster() == 0) {
                rbDepartment.setVisibility(View.GONE);
            } else {
                rbDepartment.setVisibility(View.VISIBLE);
            }
        }
        rG_customer.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each filter choice resets the title and type, then starts a pull-down refresh.
                // That refresh goes back to page 1 with the new type.
                switch (checkedId) {
                    case R.id.rb_all_customer:
                        topbar.setTitle(R.string.allCustomer);
                        type = 7;
                        postRefresh(customerListView);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_my_customer:
                        topbar.setTitle(R.string.myResponsibleCustomer);
                        type = 1;
                        postRefresh(customerListView);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_participate_customer:
                        topbar.setTitle(R.string.myParticipateCustomer);
                        type = 4;
                        postRefresh(customerListView);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_down_customer:
                        type = 2;
                        topbar.setTitle(R.string.mySubordinateCustomer);
                        postRefresh(customerListView);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_down_depart:
                        Intent intent = new Intent(CustomerListActivity.this,
                                CustomerDepartmentListActivity.class);
                        startActivityForResult(intent, TOREQUEST);
                        // The department button is unchecked so that choosing it again later still
                        // fires onCheckedChanged, which only runs on a change.
                        rbDepartment.setChecked(false);
                        popCustomer.dismiss();
                    default:
                        break;
                }
            }
        });
        // A focusable pop-up takes key and touch input, so Back closes it first.
        popCustomer = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                true);
        popCustomer.setTouchable(true);
        popCustomer.setOutsideTouchable(true);
        // The empty background drawable lets outside touches close the pop-up on older platform
        // versions, where a null background stops that.
        popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // However the pop-up closes, the title goes back to its normal colour and arrow.
        popCustomer.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                topbar.getTitleView().setTextColor(Color.BLACK);
                topbar.setTitleSideImg(R.drawable.nav_img_2_n);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the department picker is handled. Cancelling keeps the
        // current filter.
        if (requestCode == TOREQUEST && resultCode == RESULT_OK) {
            type = 123;
            // -1 stands in when the picker returns no department id.
            departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
            String myDeptName = data.getStringExtra("myDeptName");
            model = (DepartmentTypeModel) data
                    .getSerializableExtra("CUSTOMER_DEPT");
            // A missing department name shows "--" instead of an empty title.
            if(TextUtils.isEmpty(myDeptName)) {
                topbar.setTitle("--");
            } else {
                topbar.setTitle(myDeptName);
            }
            requstDeptId = model.getID();
            // Picking a department restarts paging from page 1.
            recordIndex = 1;
            customerService.getCustomerList(new CustomContentObserver.Builder(this, this)
                    .setIsRefresh(isRefresh).setType(48).build(), 0,
                    String.valueOf(type), 1, pageSize, null, departId,
                    requstDeptId);

        }
    }

    @Subscribe
    public void refreshCustomerDetail(CustomerDetailMessage tag) {
        // A customer-detail event only closes the screen in picker mode, and it reports
        // RESULT_CANCELED so the caller gets no selection.
        if (tag != null && fromActivity != null && fromActivity.equals("contact")) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void jumpToSecond() {
        Intent intent = new Intent();
        intent.setClass(this, CustomerMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("front", "First");
        // The map screen gets the current filter. For the department filter it also gets the
        // department, so it can show the same set.
        bundle.putInt("CustomerTag", type);
        if (type == 123) {
            bundle.putSerializable("DepartmentTypeModel", model);
            bundle.putInt("DepartId", departId);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        
        // The list closes after starting the map, so the two screens swap instead of stacking.
        finish();
    }

    @Override
    public void onChange(int type, List<CustomerObject> entity, Throwable throwable, String message,
            String json, RequestStatus status, String position) {
        // Type 1 results come as objects and also end the pull animation. Type 4 results come as
        // raw JSON and are parsed into a list first. Other types are ignored.
        switch (type) {
            case 1:
                customerListView.onRefreshComplete();
                invoke(entity, throwable, message);
                break;
            case 4:
                invoke((List<CustomerObject>) (GsonUtils.JsonToObject(json,
                        new TypeToken<List<CustomerObject>>() {
                        }.getType())), throwable, message);
                break;
            default:
                break;
        }
    }

    @Override
    public void invoke(List<CustomerObject> response, Throwable throwable, String message) {

        // The dialog is only shown for online search, so it is only dismissed when one exists.
        if (progressDialog != null) {
            dismissProgressDialog();
        }
        customerListView.onRefreshComplete();
        if (response != null && response.size() != 0) {
            // The first page replaces what is shown, and later pages are appended.
            if (recordIndex == 1) {
                customerAdapter.clear();
                customerAdapter.notifyDataSetChanged();
            }
            noneImageView.setVisibility(View.GONE);
            contactHint.setText(R.string.no_need_customer);
            for (CustomerObject contact : response) {
                customerAdapter.add(contact);
            }
            // With pageSize 25, a page of 18 rows means no more data, so only pull-down stays on.
            // A full page of 25 turns on pull-up too.
            if (response.size() < pageSize) {
                customerListView.setMode(Mode.PULL_FROM_START);
            } else {
                customerListView.setMode(Mode.BOTH);
            }
            customerAdapter.notifyDataSetChanged();
        } else {
            // Empty results only change the view on page 1. An empty later page just means the end
            // was reached.
            if (recordIndex == 1) {
                // For the "all" filter an empty first page keeps rows already shown. Other filters
                // clear them so old results are not shown under the new title.
                if (type != 7) {
                    customerAdapter.clear();
                    customerAdapter.notifyDataSetChanged();
                }
                // The empty image and hint appear only when no rows remain after that.
                if (customerAdapter.getCount() <= 0) {
                    noneImageView.setVisibility(View.VISIBLE);
                    contactHint.setText(R.string.no_choose_customer);
                }
            }
        }
    }

    private void getListNum() {
        customerService.getCustomerListNum(new YYCallback<CustomerListNum>() {

            @Override
            public void invoke(CustomerListNum response, Throwable throwable, String message) {
                // The counts are only stored here and are used the next time the title pop-up is
                // built.
                customerNum = response;
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        recordIndex = 1;
        // Only the "all" list asks the observer to refresh its cache. Other filters, and any list
        // opened from a feed detail, do not.
        switch (type) {
            case 7:
                isRefresh = true;
                break;

            default:
                isRefresh = false;
                break;
        }
        if (isFromFeedDetail()) { //从跟进详情过来的值为false, 不该进行缓存
            isRefresh = false;
        }
        if (isSearch) {
            searchOnline(conds);
        } else {
            searchCutomerListDown();
        }
        // isRefresh is reset once the request is built, so only this pull-down's request carries
        // the flag.
        isRefresh = false;
    }

    private boolean isFromFeedDetail() {
        // A positive feed id means the screen was opened from a feed detail.
        return feedID > 0;
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // The page number goes up before the request, so that request fetches the next page.
        recordIndex++;
        if (isSearch) {
            searchOnline(conds);
        } else {
            searchCutomerListUp();
        }
    }

    /**
     * 加载更多
     */
    private void searchCutomerListUp() {
        // The department filter pages through the sub-list for the chosen department. Other
        // filters pass -1 for both department ids.
        if (type == 123 && null != model) {
            customerService.getSubCustomerList(new CustomContentObserver.Builder(this,
                    this).setIsRefresh(isRefresh).setType(49).build(), 0,
                    String.valueOf(type), recordIndex, pageSize,
                    null, departId, model.getID(), feedID, isRecord);
        } else {
            customerService.getSubCustomerList(new CustomContentObserver.Builder(this,
                    this).setIsRefresh(isRefresh).setType(49).build(), 0,
                    String.valueOf(type), recordIndex, pageSize, null, -1, -1, feedID, isRecord);
        }

    }

    /**
     * 刷新
     */
    private void searchCutomerListDown() {
        if (type == 123 && null != model) {

            // A pull-down always fetches page 1, whatever page was last loaded.
            recordIndex = 1;
            customerService.getSubCustomerList(new CustomContentObserver.Builder(this,
                    this).setIsRefresh(isRefresh).setType(48).build(), 0,
                    String.valueOf(type), 1, pageSize,
                    null, departId, model.getID(), feedID, isRecord);
        } else {
            customerService.getCustomerList(new CustomContentObserver.Builder(this,
                    this).setIsRefresh(isRefresh).setType(48).build(), 0,
                    String.valueOf(type), recordIndex, pageSize, null, departId,
                    requstDeptId, feedID, isRecord);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows report id -1 and are ignored. The item is looked up by id,
        // because position also counts header rows.
        if (id == -1) {
            return;
        }
        CustomerObject item = customerAdapter.getItem((int) id);
        Intent intent = new Intent();
        // In picker mode the id and name go back to the caller. Otherwise the detail screen opens,
        // with the id passed as a string.
        if (fromActivity != null) {
            intent.putExtra("customerId", item.id);
            intent.putExtra("customerName", item.name);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            intent.setClass(this, CustomerDetailActivity.class);
            intent.putExtra("customerId", String.valueOf(item.id));
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The bus is left before the activity is torn down, so no events reach this screen after
        // it is destroyed.
        BusProvider.unRegister(this);
        super.onDestroy();
    }
    
    @Subscribe
    public void onUpdate(CustomerEvent customerEvent) {
        // Only an "update" action reloads, and it always starts from page 1 with the current
        // filter.
        if (customerEvent != null && "update".equals(customerEvent.action)) {
            recordIndex = 1;
            searchCutomerListDown();
        }
    }
}
