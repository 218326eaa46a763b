package com.galnovex.cysatec.mvvm.business.payment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.BussSourceItemData;
import com.galnovex.cysatec.bean.business.payment.PaymentBillListParam;
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.bean.business.payment.PaymentListModel;
import com.galnovex.cysatec.bean.business.payment.PaymentStageModel;
import com.galnovex.cysatec.business.BusinessSourceActivity;
import com.galnovex.cysatec.business.ReceivedPaymentsSourceActivity;
import com.galnovex.cysatec.business.SelectPaymentActivity;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.databinding.ActivityBusinessPaymentAddEditBinding;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessAddPaymentParam;
import com.galnovex.cysatec.sdk.param.BusinessPaymentStageParam;
import com.galnovex.cysatec.sdk.requestparams.business.payment.BusinessPaymentAddEditRequestParams;
import com.galnovex.cysatec.sdk.requestparams.business.payment.BusinessPaymentStageRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.DateDialog.DatePickerDialog;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessPaymentAddEditActivity extends BaseActivity implements View.OnClickListener, RequestCallBack {
    private static final String TAG = Utility.getTAG(BusinessPaymentAddEditActivity.class);
    public List<MailObject> relUsers = Utility.listNewInstance();
    public static int ITEM_HEIGHT;
    private ActivityBusinessPaymentAddEditBinding binding;
    private Activity mActivity;
    private String businessId;
    private MailObject businessOwner;
    private String endDate;
    private PaymentDetailModel paymentDetailModel;
    private int stage;
    iAlertDialog customAlertDialog;
    private String dialogText;
    private String[] currentDate = new String[3];
    private String[] endDates = new String[3];
    List<MailObject> principalList = Utility.listNewInstance();

    // 需要提交的参数
    String paymentTime, amount, description, ownerID;
    int invoiceType, type;
    @ViewInject(R.id.payment_source_rel)
    private RelativeLayout payment_source_rel;
    @ViewInject(R.id.linear_edit_payment_amount)
    private RelativeLayout linear_edit_payment_amount;
    @ViewInject(R.id.text_payment_source)
    private TextView text_payment_source;
    @ViewInject(R.id.img_navigation2)
    private ImageView img_navigation2;
    @ViewInject(R.id.payment_remark)
    private EditText payment_remark;
    @ViewInject(R.id.payment_amount)
    private EditText payment_amount;
    private int source = 0;
    private List<PaymentBillListParam> paymentBillListParams = new ArrayList<>();
    private List<PaymentListModel> paymentListModels = new ArrayList<>();
    private String countStr = "0";
    private String paymentID;

    private static final int SOURCEREQUST = 111;//回款来源的请求码
    private static final int PAYMENTAMOUNT = 112;//从U8获取回款的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_payment_add_edit);
        // Both lists are cleared before reading the intent so each screen starts with no carried
        // bills.
        paymentBillListParams.clear();
        paymentListModels.clear();
        getIntentData();
        initView();
        payment_source_rel.setOnClickListener(this);
    }

    public void getIntentData() {
        businessId = getIntent().getStringExtra("key_business_id");
        relUsers = (List<MailObject>) getIntent().getSerializableExtra("key_business_rel_user_list");
        businessOwner = (MailObject) getIntent().getSerializableExtra("key_business_owner_info");
        endDate = getIntent().getStringExtra("key_business_end_date");
        paymentDetailModel = (PaymentDetailModel) getIntent().getSerializableExtra("key_payment_info");

        // A null payment record means add mode; otherwise the screen edits the passed record and
        // takes its business data from it.
        if (paymentDetailModel==null) {
            // In add mode the end date extra must be present, because it is split here without a
            // null check.
            endDates = endDate.split("-");
            requestStageData();
            binding.setIsAdd(true);
            binding.paymentIsInvoiceBtn.toggleOff();
            showTitle(getString(R.string.payment_collection_add));
            initCurrentData();
            dialogText = getString(R.string.give_up_add_payment);
            MailObject mailObject = new MailObject();
            mailObject.avatar = Preferences.getInstance(this).getUserAvatar();
            mailObject.id = Preferences.getInstance(this).getUserId();
            principalList.add(mailObject);
            setEditTextFocusanle(true);
            getIsConnected();
            return;
        } else {
            showTitle(getString(R.string.payment_collection_edit));
            dialogText = getString(R.string.give_up_edit_payment);
            binding.setPaymentDetail(paymentDetailModel);
            binding.setIsAdd(false);
            if (paymentDetailModel.invoiceType == 1) {
                binding.paymentIsInvoiceBtn.toggleOn();
            } else {
                binding.paymentIsInvoiceBtn.toggleOff();
            }

            binding.setList(Constants.getPaymentType(mActivity));
            currentDate = paymentDetailModel.paymentTime.split("-");

            if (paymentDetailModel.ownerId != null) {
                principalList.add(paymentDetailModel.ownerId);
            }

            stage = paymentDetailModel.stage;

            if (paymentDetailModel.opportUnityID != null) {
                businessOwner = paymentDetailModel.opportUnityID.OwnerID;
                relUsers = paymentDetailModel.opportUnityID.RelUsers;
                endDate = paymentDetailModel.opportUnityID.endDate;
            }

            // In edit mode the end date comes from the record's opportunity when one is attached;
            // otherwise the intent extra is used.
            endDates = endDate.split("-");


            // A source of 0 means the record has no source yet, so the U8 connection is checked to
            // decide whether the source row is shown. Source 2 (U8 bill) locks the amount field
            // and opens bill selection instead; source 1 keeps manual entry.
            if(paymentDetailModel.source != 0){
                payment_source_rel.setVisibility(View.VISIBLE);
                source = paymentDetailModel.source;
                setClickSelect(false);
                setEditTextFocusanle(true);
                if(paymentDetailModel.source == 1){
                    text_payment_source.setText("手工创建");
                }else if(paymentDetailModel.source == 2){
                    text_payment_source.setText("U8回款单");
                    // The existing U8 bills and their total are kept so the selection screen opens
                    // with them already chosen.
                    paymentListModels.addAll(paymentDetailModel.paymentList);
                    countStr = paymentDetailModel.amount;
                    setClickSelect(true);
                    setEditTextFocusanle(false);
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(payment_remark.getWindowToken(), 0);//输入的时候隐藏键盘
                }

            }else{
                getIsConnected();
            }
        }
    }

    public void setPaymentBillListParams(List<PaymentListModel> listParams) {
        if (listParams != null) {
            for (PaymentListModel model : listParams) {
                PaymentBillListParam parambill = new PaymentBillListParam();
                parambill.id = model.getId();
                parambill.paymentAmount = model.getPaymentAmount();
                parambill.vouchType = model.getVouchType();
                paymentBillListParams.add(parambill);
            }
        }
    }

    public void initView() {
        // Sets the size of the principal avatars; addPhotoView also uses a quarter of it as the
        // right margin.
        ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);
        showLeftText();
        showRightText(this);
        binding.paymentTimeLayout.setOnClickListener(this);
        binding.paymentPrincipalLayout.setOnClickListener(this);
        binding.paymentTypeLayout.setOnClickListener(this);

        binding.paymentTime.setText(getDataString(currentDate));

        Utility.initAmountEditText(mActivity, binding.paymentAmount);

        addPhotoView(principalList, binding.paymentPrincipal);
    }

    /**
     * Rebuilds the row from scratch so repeated selections do not stack avatars.
     */
    private void addPhotoView(final List<MailObject> pList, LinearLayout layout) {
        layout.removeAllViews();
        for(int i = 0; i < pList.size(); i++) {
            CircleImageView img = new CircleImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
            layoutParams.rightMargin = ITEM_HEIGHT / 4;
            img.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(pList.get(i).avatar,img, BaseApplication.getInstance().options_mebackground);
            layout.addView(img);
        }
    }

    /**
     * 可以用当前数据与传入的数据创建一个统一格式的日期String
     */
    private String getDataString(String[] date) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0, length = date.length; i < length; i++) {
            if(i == 0) {
                builder.append(date[i]);
            } else {
                builder.append("-").append(date[i]);
            }
        }
        return builder.toString();
    }

    private void initCurrentData() {
        // In add mode the default payment date is the process end date, so the picker opens there
        // and the earliest-date check passes at first.
        currentDate = endDates;//将默认回款时间改为流程结束时间
    }

    private void setDateDialog(@NonNull final TextView textView, String[] date) {
        //传入日期无效时取currentDate
        if(date == null || date.length != 3) {
            date = currentDate;
        }

        boolean isValid = true;
        //判断 空性
        for(String string : date) {
            if(TextUtils.isEmpty(string)) {
                isValid = false;
                break;
            }
        }

        // The fields are parsed as integers, so each part of the date must be numeric.
        DatePickerDialog dialog = new DatePickerDialog(mActivity, Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2])
        , new DatePickerDialog.OnSelectListener() {

            @Override
            public void onSelect(int[] values, String displayName) {
                if(values.length == 3) {
                    String year = values[0] + "";
                    String month = values[1] + "";
                    String day = values[2] + "";

                    // Month and day are zero-padded so the text keeps the yyyy-MM-dd shape that is
                    // later split on "-" and parsed back into the picker.
                    if(values[1] < 10) {
                        month = "0" + month;
                    }

                    if(values[2] < 10) {
                        day = "0" + day;
                    }

                    // With a usable end date, a picked date earlier than it is rejected with a
                    // message and the shown date stays as it was; without one, any date is
                    // accepted.
                    if (endDates == null || endDates.length != 3) {
                        currentDate = new String[]{year, month, day};

                        textView.setText(year + "-" + month + "-" + day);
                    } else {
                        int[] compare = new int[]{Integer.parseInt(endDates[0]), Integer.parseInt(endDates[1]), Integer.parseInt(endDates[2])};
                        String message = getString(R.string.not_earlier_than_won_date);
                        boolean result = compareDate(values, compare, message);
                        if (result) {//符合预期 修改各种日期集合
                            currentDate = new String[]{year, month, day};

                            textView.setText(year + "-" + month + "-" + day);
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 比较two dates
     */
    private boolean compareDate(int[] compare, int[] compareTo, String message) {
        boolean result = false;
        if(compare != null && compareTo != null && compare.length == compareTo.length) {
            if(compare.length >= 3) {
                if(compare[0] < compareTo[0]) {
                    showMsg(message);
                } else if(compare[0] == compareTo[0] && compare[1] < compareTo[1]) {
                    showMsg(message);
                } else if(compare[0] == compareTo[0] && compare[1] == compareTo[1] && compare[2] < compareTo[2]) {
                    showMsg(message);
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    public void requestStageData() {
        BusinessPaymentStageParam paymentStageParam = new BusinessPaymentStageParam();
        paymentStageParam.opportUnityID = businessId;
        String json = GsonUtils.ObjectToJson(paymentStageParam);

        Map<String, String> requestBody = new CKEncryptRequestBody().add("param", json).getParamMap();

        ICKRequestParams params = new BusinessPaymentStageRequestParams.Builder(this)
                .setRequestParams(requestBody)
                .build();
        new CKRequest.Builder(params, this).build().requestAsync(this, RequestStatus.BUSINESS_PAYMENT_STAGE);
    }

    private void createPaymentMethod() {
        paymentTime = binding.paymentTime.getText().toString().trim();
        //在赋值时因为是开关按钮不是选择按钮所以赋值较为特殊
        invoiceType = binding.paymentIsInvoiceBtn.isToggleOn() ? 1 : 0;
        // Grouping commas from the amount formatter are stripped so the server receives a plain
        // number, e.g. "1,200.50" becomes "1200.50".
        amount = binding.paymentAmount.getText().toString().replace(",", "");
        // type 是选中的回款类型（文本）转成int给后台时需要加1
        type = getType() + 1;
        description = binding.paymentRemark.getText().toString().trim();
        int errorCode = 0;
        // amount 回款金额 判断unll
        if (TextUtils.isEmpty(amount)) {
            showMsg(getString(R.string.payment_amount_not_null));
            // The submit button is re-enabled on each validation failure so the user can try
            // again.
            enableRightText();
            errorCode = 1;
        }
        // type 回款类型 判断未选中回款类型 不为空
        else if (type <= 0) {
            showMsg(getString(R.string.payment_type_not_null));
            enableRightText();
            errorCode = 2;
        }

        if (errorCode != 0) {
            return;
        }
        // Only the first principal is submitted as the owner; with no principal, ownerID keeps its
        // earlier value.
        if (principalList != null && principalList.size() > 0) {
            ownerID = principalList.get(0).id + "";
        }

        submitData();
    }

    /**
     * 提交修改数据
     */
    public void submitData() {
        showProgressDialog(mActivity);
        // Bill params are rebuilt from the current bills on each submit.
        paymentBillListParams.clear();
        setPaymentBillListParams(paymentListModels);
        String json = GsonUtils.ObjectToJson(getParam());

        Map<String, String> requestBody = new CKEncryptRequestBody().add("param", json).getParamMap();

        ICKRequestParams params = new BusinessPaymentAddEditRequestParams.Builder(this)
                .setRequestParams(requestBody)
                .build();
        new CKRequest.Builder(params, this).build().requestAsync(this, RequestStatus.BUSINESS_PAYMENT_ADD_EDIT);
    }

    /**
     * 判断该人员是否为当前登录用户
     */
    private boolean isRelUsers(MailObject mailObject) {
        boolean isRelUsers = false;
        if (null == mailObject) return isRelUsers;
        int eid = Preferences.getInstance(mActivity).getUserId();
        if (eid == mailObject.id) {
            isRelUsers = true;
        }
        return isRelUsers;
    }

    public BusinessAddPaymentParam getParam() {
        BusinessAddPaymentParam param = new BusinessAddPaymentParam();
        param.opportUnityID = businessId;
        BusinessAddPaymentParam.DataEntity entity = new BusinessAddPaymentParam.DataEntity();
        if (paymentDetailModel != null) {
            // Only an edit carries the record id; an add sends no id.
            entity.id = String.valueOf(paymentDetailModel.id);
        }
        entity.paymentTime = paymentTime; // 回款时间
        entity.amount = amount;
        entity.invoiceType = invoiceType; // 是否开票
        entity.ownerID = ownerID;
        entity.type = type; // 回款类型
        entity.description = description; //回款说明
        entity.source = source;
        entity.list = paymentBillListParams;
        param.data = entity;
        return param;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.payment_time_layout:
                setDateDialog(binding.paymentTime, currentDate);
                break;
            //回款来源点击事件
            case R.id.payment_source_rel:
                Intent intent = new Intent(BusinessPaymentAddEditActivity.this,ReceivedPaymentsSourceActivity.class);
                intent.putExtra("selectSourceIndex",source);
                startActivityForResult(intent,SOURCEREQUST);
                break;
            //点击选择U8中那些回款
            case R.id.linear_edit_payment_amount:
                // The id is turned into a string before the empty check, so the check passes
                // whenever a record exists.
                if(paymentDetailModel != null && !TextUtils.isEmpty(paymentDetailModel.id + "")){
                    paymentID = paymentDetailModel.id + "";
                }
                Intent intent1 = new Intent(BusinessPaymentAddEditActivity.this,SelectPaymentActivity.class);
                intent1.putExtra("key_business_id",businessId);
                intent1.putExtra("paymentID",paymentID);
                intent1.putExtra("list", (Serializable) paymentListModels);
                intent1.putExtra("amount",countStr);
                startActivityForResult(intent1,PAYMENTAMOUNT);
                break;
            case R.id.payment_type_layout:
                Intent selectIntent = new Intent(mActivity, BusinessSourceActivity.class);
                selectIntent.putExtra("fromActivity", TAG);
                selectIntent.putExtra("selection", getType());
                startActivityForResult(selectIntent, 1);
                break;
            case R.id.payment_principal_layout:
                Intent intent2 = new Intent(mActivity, CommonMailListActivity.class);
                intent2.putExtra("type", BusinessBuildActivity.IS_G);
                intent2.putExtra("list", (Serializable) principalList);
                // When the owner is someone else, the owner is added once to the related users,
                // and that list is passed as the allowed choices.
                if (!isRelUsers(businessOwner)) {
                    if (!relUsers.contains(businessOwner)) {
                        relUsers.add(businessOwner);
                    }
                    intent2.putExtra("key_payment_business_rel_user_list", (Serializable) relUsers);
                }
                startActivityForResult(intent2, BusinessBuildActivity.IS_G);
                break;
            case R.id.title_right_text:
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0012a1", null);//CRM 按钮点击统计
                enableRightText();
                createPaymentMethod();
                break;
            case R.id.title_left_text:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    private void showCancelDialog() {
        if (customAlertDialog == null) {
            customAlertDialog = new iAlertDialog(this);
        }

        customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle),
                dialogText,
                getString(R.string.ensure),
                getString(R.string.cancel), new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {

                        customAlertDialog.dismissDialog();

                        finish();
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        customAlertDialog.dismissDialog();
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down and always consumed, so the activity never finishes without
        // the confirm dialog.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first Back press with the keyboard state unspecified only sets it to hidden;
            // later presses ask before leaving.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                showCancelDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取选择的那些回款的类型的index
     */
    private int getType() {
        int index;
        String currentText = binding.paymentType.getText().toString().trim();
        if (TextUtils.isEmpty(currentText)) {
            index = -1;
        } else {
            List<String> tList = Constants.getPaymentType(mActivity);
            index = tList.indexOf(currentText);
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        dismissProgressDialog();
        // An empty response is ignored, and the submit button stays disabled.
        if (!TextUtils.isEmpty(responce)) {
            switch (mStatus) {
                case BUSINESS_PAYMENT_STAGE:
                    PaymentStageModel result = GsonUtils.JsonToObject(responce, PaymentStageModel.class);
                    if (null != result) {
                        binding.setPaymentStage(result);
                        stage = result.stage;
                    }
                    break;
                case BUSINESS_PAYMENT_ADD_EDIT:
                    enableRightText();
                    // After an add, the detail screen opens and this screen waits for its result;
                    // after an edit, the updated record goes back to the caller straight away.
                    if (null == paymentDetailModel) {
                        paymentDetailModel = GsonUtils.JsonToObject(responce, PaymentDetailModel.class);
                        Intent intent = new Intent(mActivity, BusinessPaymentDetailActivity.class);
                        intent.putExtra("key_business_id", businessId);
                        intent.putExtra("key_payment_info", paymentDetailModel);
                        startActivityForResult(intent, 0);
                    } else {
                        paymentDetailModel = GsonUtils.JsonToObject(responce, PaymentDetailModel.class);
                        Intent intent = new Intent();
                        intent.putExtra("key_payment_info", paymentDetailModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        dismissProgressDialog();
        showMsg(error);
        switch (mStatus) {
            case BUSINESS_PAYMENT_ADD_EDIT:
                enableRightText();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by result code first; request codes are checked only inside
        // RESULT_OK.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SOURCEREQUST) {
                    getPaymentSource(data);
                } else if (requestCode == PAYMENTAMOUNT) {
                    // The chosen bills replace the current ones. The result intent must carry the
                    // list, because addAll fails on null.
                    List<PaymentListModel> paymentList = (List<PaymentListModel>) data.getSerializableExtra("list");
                    countStr = data.getStringExtra("amount");//总金额
                    if (!TextUtils.isEmpty(countStr)) {
                        // The selected total is re-rounded to two decimals half-up before display,
                        // e.g. "1234.565" shows as "1234.57"; a
                        // blank total leaves the amount field unchanged.
                        BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(countStr)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        payment_amount.setText(bd.toString());
                    }


                    paymentListModels.clear();
                    paymentListModels.addAll(paymentList);
                }else {
                    Intent intent = new Intent();
                    if (data == null) {
                        intent.putExtra("key_payment_operation", "value_payment_add");
                        intent.putExtra("key_payment_info", paymentDetailModel);
                    } else {
                        if (TextUtils.isEmpty(data.getStringExtra("key_payment_operation"))) {
                            intent.putExtra("key_payment_operation", "value_payment_add");
                        } else {
                            intent.putExtra("key_payment_operation", data.getStringExtra("key_payment_operation"));
                        }

                        intent.putExtra("key_payment_info", data.getSerializableExtra("key_payment_info"));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // 1002 and 99 are result codes from the principal picker and the type picker.
            case 1002:
                if (data != null) {
                    List<MailObject> principalList = (List<MailObject>) data.getSerializableExtra("IS_G");
                    showWarningDialog(principalList);
                }
                break;
            //------------类型选择---------
            case 99:
                if (data != null) {
                    BussSourceItemData bussSourceData = (BussSourceItemData) data.getSerializableExtra("bussSourceData");
                    binding.paymentType.setText(bussSourceData.name);
                }
                break;
        }
    }

    private void showWarningDialog(final List<MailObject> mList) {
        if (mList == null || mList.isEmpty()) return;
        boolean isContains = false;
        // A principal outside the related users needs confirmation before the choice is applied;
        // only the first selected person is checked.
        for (MailObject mailObject : relUsers) {
            if (mailObject.id == mList.get(0).id) {
                isContains = true;
            }
        }

        if (!isContains) {//不在范围内提示参与人
            if (customAlertDialog == null) {
                customAlertDialog = new iAlertDialog(BusinessPaymentAddEditActivity.this);
            }

            customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle),
                    getString(R.string.payment_choose_principal_warning),
                    getString(R.string.ensure),
                    getString(R.string.cancel), new iAlertDialog.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            principalList = mList;
                            addPhotoView(principalList, binding.paymentPrincipal);
                            customAlertDialog.dismissDialog();
                        }
                    }, new iAlertDialog.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                            customAlertDialog.dismissDialog();
                        }
                    });

            return;
        }

        principalList = mList;
        addPhotoView(principalList, binding.paymentPrincipal);
    }
    public void getPaymentSource(Intent data) {
        String value = data.getStringExtra("selectSource");
        int index = data.getIntExtra("selectSourceIndex", -1);
        // 当为空 的时候  默认是手工录入
        if (TextUtils.isEmpty(value) || index == -1) {
            paymentListModels.clear();
            setClickSelect(false);
            source = 0;
            setEditTextFocusanle(true);
            countStr = "0";
            payment_amount.setText(countStr);
            return;
        }
        text_payment_source.setText(value);
        source = index;
        paymentBillListParams.clear();
        // U8 回款单（标准版）
        if (index == 2) {
            setClickSelect(true);
            setEditTextFocusanle(false);
            // When switching back to U8, the bills saved on the record are restored only if the
            // record was already U8; otherwise the amount is blank until bills are picked.
            if (paymentDetailModel != null && paymentDetailModel.paymentList != null && paymentDetailModel.source == 2) {
                paymentListModels = new ArrayList<>(paymentDetailModel.paymentList);
                countStr = paymentDetailModel.amount;
            } else {
                countStr = "";
            }
            payment_amount.setText(countStr);
        } else {
            resultSetAmount();
        }

    }
    /**
     * A non-U8 source drops the bills and unlocks the amount field; the saved amount is restored
     * only when the record was manually created.
     */
    public void resultSetAmount() {
        paymentListModels.clear();
        setClickSelect(false);
        setEditTextFocusanle(true);
        if (null != paymentDetailModel && paymentDetailModel.source == 1) {
            countStr = paymentDetailModel.amount;
            payment_amount.setText(countStr);
        }
    }
    /**
     * When the amount is not editable, the arrow is shown to signal that tapping opens bill
     * selection.
     */
    public void setEditTextFocusanle(boolean bool) {
        payment_amount.setFocusable(bool);
        payment_amount.setEnabled(bool);
        payment_amount.setFocusableInTouchMode(bool);

        if (bool) {
            img_navigation2.setVisibility(View.GONE);
        } else {
            img_navigation2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The amount row opens bill selection only while its listener is set, that is, only in U8
     * mode.
     */
    public void setClickSelect(boolean bool) {
        if (bool) {
            linear_edit_payment_amount.setOnClickListener(this);
        } else {
            linear_edit_payment_amount.setOnClickListener(null);
        }
    }

    public void getIsConnected() {
        //查询是否已连接U8
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                return BusinessPaymentAddEditActivity.this.getString(R.string.business_u8_is_connected);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String object, Object tag) {
                JsonObject root = new Gson().fromJson(object, JsonObject.class);
                // The source row is shown only when the response's isConnected is 1. A response
                // without that field fails here.
                if (1 == root.get("isConnected").getAsInt()) {
                    payment_source_rel.setVisibility(View.VISIBLE);
                } else {
                    payment_source_rel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.showToast(mActivity,exception.showErrorMessage());
            }
        });
    }
}
