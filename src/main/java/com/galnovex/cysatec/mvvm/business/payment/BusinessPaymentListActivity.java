package com.galnovex.cysatec.mvvm.business.payment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.payment.BusinessPaymentListResponce;
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.bean.business.payment.PaymentModel;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.databinding.ActivityBusinessPaymentListBinding;
import com.galnovex.cysatec.databinding.BusinessPaymentListItemBinding;
import com.galnovex.cysatec.mvvm.base.CKMVVMAdapter;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.param.PaymentListParam;
import com.galnovex.cysatec.sdk.requestparams.business.payment.BusinessPaymentListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Utility;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * List screen of payments for one business; pages of 25 rows are fetched by page number and a
 * server timestamp, and results from add, edit and delete screens are merged into the list before
 * it is reloaded.
 */
public class BusinessPaymentListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
        , AdapterView.OnItemClickListener, NotifyListener {
    private ActivityBusinessPaymentListBinding binding;
    private String businessId;
    private String endDate;
    private CKMVVMAdapter<PaymentModel, BusinessPaymentListItemBinding, PaymentBindingHolder> mAdapter;
    private Activity mActivity;
    private String mWhereFrom;
    public List<MailObject> relUsers = Utility.listNewInstance();
    public MailObject businessOwner;
    private boolean paymentAmountIsChanged;
    private int timesTamp;
    private int page = 1;
    /**
     * 回款信息集合
     */
    private List<PaymentModel> mDatas = Utility.listNewInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_payment_list);
        getIntentData();
        initView();
        // The first load runs through the pull-down refresh path, which sets page 1 and timestamp
        // 0.
        postRefresh(binding.paymentListView);
    }

    public void getIntentData() {
        businessId = getIntent().getStringExtra("key_business_id");
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        endDate = getIntent().getStringExtra("key_business_end_date");
        relUsers = (List<MailObject>) getIntent().getSerializableExtra("key_business_rel_user_list");
        businessOwner = (MailObject) getIntent().getSerializableExtra("key_business_owner_info");
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
    }

    public void initView() {
        binding.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    if (binding.paymentListView.getVisibility() == View.VISIBLE) {
                        if (mAdapter.getCount() > 0) {
                            // 列表头部占用位置0
                            binding.paymentListView.getRefreshableView().setSelection(1);
                        }
                    }
                }
            }
        });
        binding.title.setText(R.string.payment_amount);
        binding.titleRightIv.setBackgroundResource(R.drawable.add_payment_selector);
        binding.titleRightIv.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        mAdapter = new CKMVVMAdapter<>(this, mDatas, R.layout.business_payment_list_item, PaymentBindingHolder.class);
        binding.paymentListView.setAdapter(mAdapter);
        binding.paymentListView.setOnRefreshListener(this);
        binding.paymentListView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            // Pull-down restarts from page 1 with timestamp 0, so the next response replaces the
            // list instead of appending to it.
            page = 1;
            timesTamp = 0;
            requestData();
        }
    }

    public void requestData() {
        String param = GsonUtils.ObjectToJson(getParam());
        Map<String, String> dataParams = new CKEncryptRequestBody().add("param", param).getParamMap();
        ICKRequestParams ickRequestParams = new BusinessPaymentListRequestParams.Builder(this).setRequestParams(dataParams).build();
        new CKRequest.Builder(ickRequestParams, new CustomContentObserver.Builder(this, this)
                .setIsRefresh(isRefresh)
                .setStatus(RequestStatus.BUSINESS_PAYMENT_LIST).build())
                .build().requestAsync(this, RequestStatus.BUSINESS_PAYMENT_LIST);
    }

    public PaymentListParam getParam() {
        PaymentListParam param = new PaymentListParam();
        param.opportUnityID = businessId;
        param.page = page;
        param.rowsPerPage = 25;
        param.timeStamp = timesTamp;
        return param;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // The page is advanced before the request, so the response is appended after the rows
        // already loaded.
        ++page;
        requestData();
    }

    @Override
    public void finish() {
        // When opened from a notification, closing this screen also routes to the communicate
        // screen before finishing.
        if (NotificationHandle.class.getName().equals(mWhereFrom)) {
            IntentUtils.towardToCommunicateFragment(this);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right_iv:
                // 添加回款 统计标识事件为CRM_shengyi_0012
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0012", null);
                Intent intent = new Intent(mActivity, BusinessPaymentAddEditActivity.class);
                intent.putExtra("key_business_id", businessId);
                intent.putExtra("key_business_end_date", endDate);
                intent.putExtra("key_business_owner_info", businessOwner);
                intent.putExtra("key_business_rel_user_list", (Serializable) relUsers);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, BusinessPaymentDetailActivity.class);
        intent.putExtra("key_business_id", businessId);
        // The list header occupies position 0, so row positions are shifted down by one to index
        // the adapter.
        intent.putExtra("key_payment_id", String.valueOf(mAdapter.getItem(position - 1).id));
        startActivityForResult(intent, 0);
    }

    public void onSuccess(String str, RequestStatus mStatus) {
        if (TextUtils.isEmpty(str)) {
            // An empty body shows the empty-state view only for the first page; an empty later
            // page leaves the list unchanged.
            if (page == 1) {
                binding.setIsVisible(true);
            }
        } else {
            BusinessPaymentListResponce mBusinessPaymentListResponce = GsonUtils.JsonToObject(str, BusinessPaymentListResponce.class);
            if (mBusinessPaymentListResponce != null) {
                // After a local add, edit or delete only the totals are refreshed from the server;
                // the rows were already patched locally and are left as they are.
                if (paymentAmountIsChanged) {
                    binding.allPaymentAmount.setText(mBusinessPaymentListResponce.amountDisplay);
                    binding.paymentAmountHave.setText(mBusinessPaymentListResponce.paymentAmountDisplay);
                    paymentAmountIsChanged = false;
                } else {
                    binding.allPaymentAmount.setText(mBusinessPaymentListResponce.amountDisplay);
                    binding.paymentAmountHave.setText(mBusinessPaymentListResponce.paymentAmountDisplay);
                    if (page == 1) {
                        mDatas.clear();
                        // The list is replaced by the response's own list, so the adapter must be
                        // given it below; a null modelList here would make the isEmpty call throw.
                        mDatas = mBusinessPaymentListResponce.modelList;
                        binding.setIsVisible(mDatas.isEmpty());
                    } else {
                        mDatas.addAll(mBusinessPaymentListResponce.modelList);
                    }
                    // The timestamp from each response is sent with the next page request.
                    timesTamp = mBusinessPaymentListResponce.timeStamp;
                    // A full page of exactly 25 rows is taken to mean more may follow, so pull-up
                    // is enabled; a shorter or missing page leaves only pull-down.
                    if (mBusinessPaymentListResponce.modelList != null && mBusinessPaymentListResponce.modelList.size() == 25) {
                        binding.paymentListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        binding.paymentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.notifyDataSetChanged(mDatas);
                }
            }
        }
    }

    /**
     * Maps the empty flag to a visibility value, so the empty view is shown only when the list has
     * no rows.
     */
    public static int isEmpty(boolean isEmpty){
        return isEmpty ? View.VISIBLE : View.GONE;
    }

    public void onFailure(String errMsg, RequestStatus mStatus) {
        if (paymentAmountIsChanged) {
            paymentAmountIsChanged = false;
        } else if (page > 1) {
            --page;
        }
    }

    @Override
    public void onChange(int errno, Object result, Throwable t, String call, String str, RequestStatus mStatus, String errMsg) {
        // Any callback ends the refresh indicator; error number 3 goes to failure and 2 to
        // success, and other codes are ignored.
        if (binding.paymentListView != null) {
            binding.paymentListView.onRefreshComplete();
            switch (errno) {
                case 3:
                    onFailure(errMsg, mStatus);
                    break;
                case 2:
                    onSuccess(str, mStatus);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results that carry a payment and a non-empty operation change the list.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (binding != null && data != null) {
                    PaymentDetailModel paymentDetailModel = (PaymentDetailModel) data.getSerializableExtra("key_payment_info");
                    if (paymentDetailModel != null) {
                        boolean isDeleted = false;
                        String paymentOperation = data.getStringExtra("key_payment_operation");
                        List<PaymentModel> dataList = mAdapter.getmDatas();
                        if (!TextUtils.isEmpty(paymentOperation)) {
                            switch (paymentOperation) {
                                case "value_payment_add":
                                    PaymentModel model = new PaymentModel();
                                    model.amountDisplay = paymentDetailModel.amountDisplay;
                                    model.invoiceType = paymentDetailModel.invoiceType;
                                    model.paymentTime = paymentDetailModel.paymentTime;
                                    model.type = paymentDetailModel.type;
                                    model.stage = paymentDetailModel.stage;
                                    model.id = paymentDetailModel.id;
                                    model.source = paymentDetailModel.source;
                                    PaymentModel.OpportUnityIDEntity entity = new PaymentModel.OpportUnityIDEntity();
                                    // Throws NumberFormatException if the returned opportunity ID
                                    // is not an integer string.
                                    entity.id = Integer.parseInt(paymentDetailModel.opportUnityID.ID);
                                    entity.setName(paymentDetailModel.opportUnityID.Name);
                                    model.opportUnityID = entity;
                                    // A new payment is shown at the top of the list.
                                    dataList.add(0, model);
                                    paymentAmountIsChanged = true;
                                    break;
                                case "value_payment_edit":
                                    for (PaymentModel paymentModel : dataList) {
                                        if (paymentModel.id == paymentDetailModel.id) {
                                            paymentModel.amountDisplay = paymentDetailModel.amountDisplay;
                                            paymentModel.invoiceType = paymentDetailModel.invoiceType;
                                            paymentModel.paymentTime = paymentDetailModel.paymentTime;
                                            paymentModel.type = paymentDetailModel.type;
                                            paymentModel.stage = paymentDetailModel.stage;
                                            paymentModel.source = paymentDetailModel.source;
                                        }
                                    }
                                    paymentAmountIsChanged = true;
                                    break;
                                case "value_payment_delete":
                                    Iterator<PaymentModel> iterator = dataList.iterator();
                                    while (iterator.hasNext()) {
                                        PaymentModel paymentModel = iterator.next();
                                        if (paymentDetailModel.id == paymentModel.id) {
                                            iterator.remove();
                                            isDeleted = true;
                                        }
                                        // Rows before the deleted one have their stage reduced by
                                        // one, never below 1; once the match is removed, later
                                        // rows keep their stage.
                                        if (!isDeleted) {
                                            if (paymentModel.stage > 1) {
                                                paymentModel.stage -= 1;
                                            }
                                        }
                                    }
                                    paymentAmountIsChanged = true;
                                    break;
                            }
                            if (dataList.isEmpty()) {
                                binding.setIsVisible(true);
                            } else {
                                binding.setIsVisible(false);
                            }
                            mAdapter.notifyDataSetChanged(dataList);
                            // This flag makes the next response update only the totals; it is
                            // cleared when that response arrives.
                            if (paymentAmountIsChanged) {
                                requestData();
                            }
                        }
                    }
                }
                break;
        }
    }
}
