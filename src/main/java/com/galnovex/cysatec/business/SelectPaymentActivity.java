package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.payment.BusinessPaymentModel;
import com.galnovex.cysatec.bean.business.payment.PaymentListModel;
import com.galnovex.cysatec.business.adapter.SelectPaymentMoneyAdapter;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.filter.PaymentAmountDialogActivity;
import com.galnovex.cysatec.filter.commandBean.FilterAmountOperationObject;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.DateFilterDialogActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for picking payment documents; it keeps a running total in count and the picked rows in
 * saveList, and returns both as "list" and "amount" when confirmed.
 */
public class SelectPaymentActivity extends AbsBaseFragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,SelectPaymentMoneyAdapter.ClickListener{
    private String beginDate, endDate;
    /**
     * Running total shown in txt_money_count; changeCount is the only place that changes it.
     */
    private double count = 0.00;
    private static final int RESULTTIME = 100;
    private static final int RESULTAMOUNT = 101;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private TextView back;
    @ViewInject(R.id.title_right_text)
    private TextView title_right_text;
    @ViewInject(R.id.rel_top)
    private RelativeLayout rel_top;
    @ViewInject(R.id.txt_money_count)
    private TextView txt_money_count;
    @ViewInject(R.id.txt_num)
    private TextView txt_num;
    @Bind(R.id.mListview)
    RecyclerView mListview;
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SelectPaymentMoneyAdapter adapter;
    private int page = 1;
    /**
     * editList may be null (no "list" extra), so only saveList is used after getIntentData copies
     * into it.
     */
    private List<PaymentListModel> editList, saveList = new ArrayList<PaymentListModel>();
    private String businessId, paymentID;//计划付款id

    @Override
    protected void setUpView(View view) {
        page = 1;
        getIntentData();
        initializeView();
    }

    public void getIntentData() {
        businessId = getIntent().getStringExtra("key_business_id");
        // Preselected rows from the caller; their combined amount arrives separately as "amount",
        // so the total is not recomputed from this list.
        editList = (List<PaymentListModel>) getIntent().getSerializableExtra("list");//在编辑回款计划时已选的回款单据，（需要在SelectPaymentActivity中默认的勾选）
        String amount = getIntent().getStringExtra("amount");//在编辑回款计划时已选的回款单据所操作的总金额，（需要在SelectPaymentActivity中默认的统计）
        paymentID = getIntent().getStringExtra("paymentID");

        // An "amount" that is not a number makes parseDouble throw; an empty one just shows the
        // current total of 0.
        if (!TextUtils.isEmpty(amount)){
            changeCount(Double.parseDouble(amount),1);
        }else{
            changeCount(count,1);
        }

        if (editList != null){
            if (editList.size() > 0){
                saveList.addAll(editList);
            }
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.select_payment_activity;
    }

    public void initializeView() {
        getTime();
        rel_top.setBackgroundColor(getResources().getColor(R.color.color_ff4f4f));
        adapter = new SelectPaymentMoneyAdapter(this, 1);
        mListview.setAdapter(adapter);
        mListview.setLayoutManager(getLinearLayoutManager());
        mListview.setHasFixedSize(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
        back.setOnClickListener(this);
        txt_num.setOnClickListener(this);

        // Posting defers the spinner until the layout has run, since setRefreshing on a layout not
        // yet measured may not show the indicator.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        setRefresh();
        adapter.setClickListener(this);
        title.setOnClickListener(this);
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the request reads page when it
                // builds its params, so this fetches the next page.
                page++;
                adapter.setEditList(saveList);
                getRequstData();
            }
        });
        showSelect(saveList.size());
        adapter.setEditList(saveList);
        title_right_text.setOnClickListener(this);
    }

    /**
     * With Calendar.MONTH minus one, a date like 03.31 becomes 02.28 or 02.29, because Calendar
     * clamps the day to the shorter month.
     */
    public void getTime() {//获取一个月前到今天的时间范围
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        Calendar endCalendar = Calendar.getInstance();
        endDate = sf.format(endCalendar.getTime());//结束时间
        //实例化日历
        Calendar ca = Calendar.getInstance();
        //月份减一
        ca.add(Calendar.MONTH, -1);
        //上个月的时间
        Date lastMonth = ca.getTime();
        beginDate = sf.format(lastMonth);//开始时间
        showTitle(beginDate,endDate);
    }

    public void setRefresh() {
        getRequstData();
    }

    /**
     * 获取数据方法
     */
    public void getRequstData() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("opportunityID",businessId);
                map.put("paymentID",paymentID);
                map.put("page",String.valueOf(page));
                map.put("beginDate",beginDate);
                map.put("endDate",endDate);
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.business_payment_u8_list);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<BusinessPaymentModel>() {
            @Override
            public BusinessPaymentModel parseData(Gson gson, String data) {
                return gson.fromJson(data, BusinessPaymentModel.class);
            }

            @Override
            public void onAsynSuccess(BusinessPaymentModel object, Object tag) {
                // Page 1 replaces the adapter data and later pages append, so onRefresh must reset
                // page to 1 before it asks again.
                if (page > 1) {
                    adapter.addMoreDataList(object.modelList);
                } else {
                    adapter.setNewData(object.modelList);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.showToast(SelectPaymentActivity.this, exception.showErrorMessage());
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    protected final RecyclerView.LayoutManager getLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        return layoutManager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                Intent intent = new Intent(this, DateFilterDialogActivity.class);
                intent.putExtra("key_format_string", "yyyy.MM.dd");//传formatString
                //设置初始化operate对象
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                FilterDateOperationObject operationObject = new FilterDateOperationObject(format);
                // Only the start is preset to today; the current beginDate and endDate are not
                // handed to the dialog.
                operationObject.setStart(new Date());//设置初始化的开始时间
                intent.putExtra(KeyConstants.KEY_DATA_OBJECT, operationObject);
                startActivityForResult(intent, RESULTTIME);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.title_right_text:
                // Confirming needs at least one row; the total is sent as a plain double string,
                // not rounded like the label.
                if (saveList.size() > 0) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("list", (Serializable) saveList);
                    intent1.putExtra("amount", String.valueOf(count));
                    setResult(RESULT_OK, intent1);
                    finish();
                }else{
                    Toast.showToast(this,getResources().getString(R.string.please_select_at_least_one_document));
                }
                break;
            case R.id.txt_num:
                if (saveList.size() > 0) {
                    Intent intent2 = new Intent(this, SeeSelectedPaymentActivity.class);
                    intent2.putExtra("list", (Serializable) saveList);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRequstData();
    }

    @Override
    public void clickCount(int position,double lastAmount) {
        Intent intent1 = new Intent(this, PaymentAmountDialogActivity.class);
        intent1.putExtra(KeyConstants.KEY_TITLE_STRING,getResources().getString(R.string.edit_payment_money));
        intent1.putExtra("amount",lastAmount);
        intent1.putExtra("position",position);
        startActivityForResult(intent1, RESULTAMOUNT);
    }

    @Override
    public void checkedListener(boolean bool, PaymentListModel model, int position) {
        // Vouch type "48" adds to the total and "49" subtracts; unchecking reverses this. Any
        // other type changes the selection but not the total.
        if (bool) {
            adapter.getData().get(position).setChecked(1);
            saveList.add(model);
            if (model.getVouchType().equals("48")) {//回款单
                changeCount(model.getPaymentAmount(), 1);
            } else if (model.getVouchType().equals("49")) {//退款单
                changeCount(model.getPaymentAmount(), 2);
            }
        } else {
            adapter.getData().get(position).setChecked(0);
            removeObj(model);
            if (model.getVouchType().equals("48")) {
                changeCount(model.getPaymentAmount(), 2);
            } else if (model.getVouchType().equals("49")) {
                changeCount(model.getPaymentAmount(), 1);
            }
        }
        showSelect(saveList.size());
    }

    public void removeObj(PaymentListModel model) {
        for (PaymentListModel i : saveList) {
            // Ids are compared with ==, and only the first match is removed, so a duplicate in
            // saveList leaves one copy behind.
            if (i.getId() == model.getId()) {
                saveList.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULTTIME) {
                FilterDateOperationObject filterDateOperationObject = (FilterDateOperationObject) data.getSerializableExtra(KeyConstants.KEY_DATA_OBJECT);
                if (filterDateOperationObject != null) {
                    beginDate = filterDateOperationObject.formatStart();
                    endDate = filterDateOperationObject.formatEnd();
                    showTitle(beginDate, endDate);
                    onRefresh();
                }
            } else if (requestCode == RESULTAMOUNT) {
                // The old amount is read before the position check, so a missing "position" extra
                // (-1) makes get throw before the guard is reached.
                FilterAmountOperationObject filterAmountOperationObject = (FilterAmountOperationObject) data.getSerializableExtra(KeyConstants.KEY_DATA_OBJECT);
                int position = data.getIntExtra("position", -1);
                double oldCount = adapter.getData().get(position).getPaymentAmount();
                if (filterAmountOperationObject != null && position != -1) {
                    //更改集合里对应的数据
                    adapter.getData().get(position).setPaymentAmount(filterAmountOperationObject.getMoreThan());
                    changeSaveList(position, filterAmountOperationObject);
                    //刷新列表，使金额修改反应到界面中
                    //判断如果选择框是选中状态,则把差值计入总金额
                    adapter.notifyDataSetChanged();
                    // Only the difference goes into the total, for example 80 to 120 adds 40, or
                    // subtracts 40 for a refund row; unchecked rows leave the total alone.
                    if (adapter.getData().get(position).getChecked()==1 && !TextUtils.isEmpty(filterAmountOperationObject.getFormatMoreThan())) {
                        double x = filterAmountOperationObject.getMoreThan() - oldCount;
                        changeCount(x, "49".equals(adapter.getData().get(position).getVouchType()) ? 2 : 1);
                    }
                }
            }
        }
    }

    /**
     * The saved copy has to be updated by id as well as the adapter row, because the preselected
     * rows from the intent are separate objects from the ones in the fetched list.
     */
    public void changeSaveList(int position, FilterAmountOperationObject filterAmountOperationObject) {
        for (PaymentListModel models : saveList) {
            if (models.getId() == adapter.getData().get(position).getId()) {
                models.setChecked(1);
                models.setPaymentAmount(filterAmountOperationObject.getMoreThan());
                break;
            }
        }
    }

    /**
     * The label reads like 已选单据(3)个.
     */
    public void showSelect(int x) {
        txt_num.setText("已选单据(" + x+")"  +"个");
    }

    /**
     * 显示时间
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public void showTitle(String start, String end) {
        // If both dates are empty the title is left as it was.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            title.setText(start + "~" + end);
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            title.setText(start + "之后");
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            title.setText(end + "之前");
        }
    }

    /**
     * Type 1 adds and type 2 subtracts; any other type only redraws. The total is kept as a raw
     * double and rounded half up to 2 places only for display, for example 10.005 shows as ￥10.01
     * when the double holds at least 10.005.
     */
    public void changeCount(double x, int type) {
        if (type == 1) {
            count += x;
        } else if (type == 2) {
            count -= x;
        }
        BigDecimal bd = new BigDecimal(count).setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
        txt_money_count.setText("￥"+bd);
    }

}
