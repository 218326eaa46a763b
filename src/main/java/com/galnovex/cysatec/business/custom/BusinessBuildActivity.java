package com.galnovex.cysatec.business.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.StringInject;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.BusinessCreateObjectRsp;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.bean.business.BusinessReturnRefresh;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.BussinessDetailRecordFra;
import com.galnovex.cysatec.business.adapter.BusinessBuildAdapter;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerContentBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerRequestBean;
import com.galnovex.cysatec.newcustomer.create.custom.JsonDataFactory;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商机创建新建
 */
public class BusinessBuildActivity extends BaseAppcompatActivity implements View.OnClickListener {
    private static final String KEY_BUSINESS_ID = "ID";
    // 关联客户的字段名AccountID
    private static final String KEY_BUSINESS_CUSTOMER_ID = "AccountID";
    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.title_right_iv)
    private ImageView title_right_iv;
    @ViewInject(R.id.title_left_text)
    private TextView title_left_text;
    @ViewInject(R.id.title_right_text)
    private TextView title_right_text;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.recy_content)
    private RecyclerView recy_content;
    @StringInject(R.string.add_business)
    private String add_business;
    @StringInject(R.string.edit_business)
    private String edit_business;
    public static int BUSINESS_ITEM_HEIGHT;
    public static int BUSINESS_MODULE;
    private String fromWhere;
    private String fromType;
    private StageObject stage;
    private int tempId;
    private String detailInfo;
    private BusinessDetailObject.BussBaseInfo baseInfo;
    private CustomerDetail customerDetail;
    private String dialogText;
    iAlertDialog customAlertDialog;
    private String businessId;
    private String timeStr;
    private int noticeType;
    private List<CustomerModuleBean> listGroup;
    private Map<String, Object> businessMap;
    private Map<String, Object> businessDataMap;
    private String[] currentDate = new String[3];
    private int moudle;
    private BusinessBuildAdapter adapter;
    List<MailObject> principalList = Utility.listNewInstance();
    List<MailObject> participantList = Utility.listNewInstance();
    BusinessService buss_Service = new BusinessService(this);
    private boolean isRelUsers = true;
    private TrackService service = new TrackService();
    private String customerId;
    public static String ACTION_RELEATE_CUSTOMER = "action_releate_customer";
    private int currStage = 0;
    private int WFFlag;
    private String updateStr = "update";

    public static int IS_G = 1002;
    public static int IS_P = 1003;
    private String IS_G_Str = "IS_G";
    private String chargeStr = "负责人：";

    private String IS_P_Str = "IS_P";

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_business_custom;
    }

    @Override
    protected void initView() {
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
        if (this.stage != null) {
            this.currStage = this.stage.WFFlag;
        }
        // Item height is ten times the Dip value $4. It is stored in a static field so the adapter
        // classes can read it without a reference to this activity.
        BUSINESS_ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);
        // The static mode is shared by every instance and is later switched to edit, in place, by
        // the edit button and by updateModule. Code that reads BUSINESS_MODULE sees the current
        // mode, while moudle keeps the mode the screen was opened with.
        BUSINESS_MODULE = this.moudle;
        if (this.moudle == CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()) {
            getModuleData(this.businessId, this.moudle, this.currStage);
            if (TextUtils.isEmpty(this.detailInfo)) {
                initDetailTitle();
            } else {
                showTitle(this.detailInfo);
                showBackButton();
                // Opportunities already won or lost (WFFlag 1 or 2) get no edit button. Any other
                // flag shows it only when the edit privilege is granted.
                switch (this.WFFlag) {
                    case 1:
                    case 2:
                        break;
                    default:
                        if (Privileges.getInstance().bianji != null && Privileges.getInstance().bianji.value) {
                            showRightButton(R.drawable.nav_img_12_selector, BusinessBuildActivity.this);
                        }
                        break;
                }

            }
        } else if (this.moudle == CustomModuleEnum.BUSINESS_MODULE_EDIT.value()) {
            initEditTitle();
            getModuleData(this.businessId, this.moudle, this.currStage);
        } else if (this.moudle == CustomModuleEnum.BUSINESS_MODULE_BUILD.value()) {
            // Build mode asks for an empty template with id "0" and stage 0. The default discovery
            // date is filled in later, when the template arrives.
            getModuleData("0", this.moudle, 0);
            currentDate = BusinessDateUtils.initCurrentData();
            initBuildTitle();
        }
    }

    private HashMap<String, Object> map_value;

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        fromWhere = bundle.getString("fromActivity");
        fromType = bundle.getString("type");
        stage = (StageObject) bundle.getSerializable("key_business_stage");
        tempId = bundle.getInt("tempId");
        detailInfo = bundle.getString("key_business_info");
        customerDetail = (CustomerDetail) bundle
                .getSerializable(CustomerDetail.class.getName());
        businessId = bundle.getString("key_business_id");
        timeStr = bundle.getString("key_business_time");
        noticeType = bundle.getInt("key_business_noticetype");
        // These three extras are read from the launching intent, not from the bundle, so they are
        // present even when the bundle is a restored state.
        moudle = getIntent().getIntExtra("key_business_moudle", -1);
        WFFlag = getIntent().getIntExtra("key_business_wfflag", -1);
        baseInfo = (BusinessDetailObject.BussBaseInfo) getIntent().getSerializableExtra("baseInfo");
    }

    private void showTitle(String string) {
        tv_title.setText(string);
    }

    public void showLeftText() {
        title_left_text.setVisibility(View.VISIBLE);
        title_left_text.setOnClickListener(this);

    }

    public void hideLeftText() {
        title_left_text.setVisibility(View.GONE);
    }

    public void showRightText(View.OnClickListener listener) {
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(listener);
    }

    public void enableRightText() {
        title_right_text.setEnabled(!title_right_text.isEnabled());
    }

    public void hideRightText() {
        title_right_text.setVisibility(View.GONE);
    }

    public void showRightButton(int resid, View.OnClickListener listener) {
        title_right_iv.setImageResource(resid);
        title_right_iv.setVisibility(View.VISIBLE);
        title_right_iv.setOnClickListener(listener);
    }

    public void hideRightButton() {
        title_right_iv.setVisibility(View.GONE);
    }


    public void hideBackButton() {
        back.setVisibility(View.GONE);
    }


    public void showMsg(String string) {
        Toast.showToast(this, string);
    }

    public void showBackButton() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    /**
     * 责任人和参与人中包含自己
     */
    private boolean isRelUsers(int ownerId, List<MailObject> pList) {
        // The owner always counts as related. Otherwise the current user must appear by id in
        // pList, and an empty pList gives false.
        boolean r = true;
        int currentUid = Preferences.getInstance(this)
                .getUserId();
        if (currentUid != ownerId) {
            for (MailObject p : pList) {
                if (currentUid == p.id) return true;
            }
            return false;
        }
        return r;
    }

    private String getDataString(String[] dateStr) {
        return dateStr[0] + "-" + dateStr[1] + "-" + dateStr[2];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right_iv:
                BUSINESS_MODULE = CustomModuleEnum.BUSINESS_MODULE_EDIT.value();
                // The current list is refreshed before the edit template reloads. A new
                // adapter replaces the old one when the response arrives.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initEditTitle();
                getModuleData(this.businessId, BUSINESS_MODULE, this.currStage);
                break;
            case R.id.title_right_text:
                StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0004a", null);
                // Repeated quick taps are ignored so that one save does not upload twice.
                if (!ConstantsStr.isSignFastDoubleClick()) {
                    createBusinessMethod();
                }
                break;
            case R.id.title_left_text:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    private void initEditTitle() {
        dialogText = getString(R.string.give_up_edit_business);
        showTitle(edit_business);
        showLeftText();
        showRightText(this);
        hideBackButton();
        hideRightButton();
    }

    private void initDetailTitle() {
        showTitle(getString(R.string.detail_info));
        showRightButton(R.drawable.nav_img_12_selector, BusinessBuildActivity.this);
        showBackButton();
        hideLeftText();
        hideRightText();
    }

    private void initBuildTitle() {
        dialogText = getString(R.string.give_up_create_business);
        showTitle(add_business);
        showLeftText();
        showRightText(this);
    }

    private void createBusinessMethod() {
        int fuzeId = 0;
        List<Integer> list = new ArrayList<Integer>();
        map_value = new HashMap<>();
        if (businessMap == null) {
            // businessMap stays null until the template request succeeds, so a tap before then or
            // after a failed load only shows a toast.
            Toast.showToast(BusinessBuildActivity.this, "请稍后再试，或者重新创建");
            return;
        } else {
            // The values are copied into a new map so the id conversions below never overwrite
            // businessMap. The screen still holds the MailObject and RelationCusotmer objects if
            // the user goes back and edits again.
            Set<Map.Entry<String, Object>> entys = businessMap.entrySet();
            for (Map.Entry<String, Object> enty : entys) {
                map_value.put(enty.getKey(), enty.getValue());
            }
        }
        if (listGroup != null && listGroup.size() > 0) {
            for (CustomerModuleBean bean : listGroup) {
                List<ModuleBean> moduleList = bean.getGroupcontent();
                if (moduleList != null && moduleList.size() > 0) {
                    for (ModuleBean moduleBean : moduleList) {
                        if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_OWNER.value()) {
                            // 获取负责人集合
                            MailObject customer = (MailObject) businessMap.get(moduleBean.getName());
                            if (customer == null || customer.getId() == 0) {
                                fuzeId = Preferences.getInstance(this).getUserId();
                                map_value.put(moduleBean.getName(), fuzeId);
                            } else {
                                fuzeId = customer.getId();
                                map_value.put(moduleBean.getName(), fuzeId);
                            }
                        }

                        if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_REAL_USER.value()) {
                            // 获取参与人集合
                            ArrayList<MailObject> userList = (ArrayList<MailObject>) map_value
                                    .get(moduleBean.getName());
                            if (userList == null || userList.size() == 0) {
                                map_value.put(moduleBean.getName(), null);
                            } else {
                                for (int i = 0; i < userList.size(); i++) {
                                    // All participant fields share one id list, so with two such
                                    // fields the second one would also receive the ids of the
                                    // first.
                                    list.add(userList.get(i).id);
                                }
                                map_value.put(moduleBean.getName(), list);
                            }
                        }

                        if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_ASSOCIATION
                                .value()) {
                            // A missing key and a stored null both come out as null here, so both
                            // end up as an explicit null entry in the upload.
                            if (map_value.get(moduleBean.getName()) == null) {
                                map_value.put(moduleBean.getName(), null);
                            } else {
                                RelationCusotmer customer = (RelationCusotmer) map_value
                                        .get(moduleBean.getName());
                                if (customer == null) {
                                    map_value.put(moduleBean.getName(), null);
                                } else {
                                    map_value.put(moduleBean.getName(), customer.getID());
                                }
                            }
                        }
                        // 当中需要判断 当前项是不是必填项，如果是必填项，当前选择的值
                        // 是否是null或者""
                        if (moduleBean.getIsRequired() == 1) {
                            String moduleName = moduleBean.getName();
                            if (!TextUtils.isEmpty(moduleName)) {
                                Object requiredValue = map_value.get(moduleBean.getName());
                                // Values are checked after they have been turned into ids, so a
                                // required owner is never empty: it falls back to the current
                                // user. A required participant field with no selection is null and
                                // stops the save.
                                String value = requiredValue == null ? null : String.valueOf(requiredValue);
                                // A value of only whitespace counts as empty, so "  " fails the
                                // required check the same way as null.
                                if (TextUtils.isEmpty(value) || "".equals(value.trim())) {
                                    android.widget.Toast.makeText(BusinessBuildActivity.this,
                                            moduleBean.getLabel() + "必填", android.widget.Toast.LENGTH_LONG)
                                            .show();
                                    // The first empty required field aborts the whole save; later
                                    // fields are not checked and nothing is uploaded.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (BUSINESS_MODULE != CustomModuleEnum.BUSINESS_MODULE_BUILD.value()) {
            // Edit and detail saves take the ID from the server's data map loaded by
            // getModuleData. If that response had no usable "data" object, businessDataMap is null
            // and this line throws.
            String bussinessId = String.valueOf(businessDataMap.get("ID"));
            map_value.put("ID", bussinessId);
        }

        if (stage != null && (stage.WFFlag == 1 || stage.WFFlag == 2)) {
            map_value.put("WFFlag", stage.WFFlag);
            // Only the won and lost stages (WFFlag 1 or 2) send their workflow fields; any other
            // stage saves without touching Stage, WFFlag or StageTemplateID.
            map_value.put("Stage", stage.key);
            map_value.put("StageTemplateID", tempId);
        }

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> param_map = new HashMap<String, String>();
        map.put("data", map_value);
        param_map.put("param", GsonUtils.ObjectToJson(map));

        // fuzeId holds the owner chosen in the last owner-type field, or the current user when
        // that field was empty or held id 0. If no owner field exists it stays 0, which never
        // equals a real user id, so only membership in principalList or the participants decides.
        isRelUsers = isRelUsers(fuzeId, principalList)
                || list.contains(Preferences.getInstance(this).getUserId());
        if (isRelUsers) {
            if (stage != null) {
                int wwflag = stage.WFFlag;
                switch (wwflag) {
                    case 1:   //赢单
                        stageAction(R.string.business_won_edit);
                        break;
                    case 2:    //输单
                        stageAction(R.string.business_lose_edit);
                        break;
                    default:
                        uploadData(map_value);
                        break;
                }
            } else {
                uploadData(map_value);
            }
        } else {
            if (customAlertDialog == null) {
                customAlertDialog = new iAlertDialog(BusinessBuildActivity.this);
            }
            customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle),
                    getString(R.string.create_hint), getString(R.string.confirm_create),
                    getString(R.string.save_cancel), new iAlertDialog.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            uploadData(map_value);
                        }
                    }, new iAlertDialog.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                            iAlertDialog.dismissDialog();
                        }
                    });
        }
    }

    /**
     * The cancel choice drops the whole edit and closes the screen with RESULT_CANCELED, not just
     * the dialog.
     */
    private void stageAction(int resString) {
        if (customAlertDialog == null) {
            customAlertDialog = new iAlertDialog(BusinessBuildActivity.this);
        }
        customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle),
                getString(resString), getString(R.string.confirm_create),
                getString(R.string.save_cancel), new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        // uploadData shows the progress bar itself, so here it is shown twice
                        // before the request.
                        showProgressBar();
                        uploadData(map_value);
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                        BusinessBuildActivity.this.setResult(Activity.RESULT_CANCELED);
                        BusinessBuildActivity.this.finish();
                    }
                });
    }

    private void showCancelDialog() {
        if (BUSINESS_MODULE == CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()) {
            this.finish();
        } else {
            if (customAlertDialog == null) {
                customAlertDialog = new iAlertDialog(BusinessBuildActivity.this);
            }
            customAlertDialog.showAsyncAlertDialog(getString(R.string.hintTitle), dialogText,
                    getString(R.string.ensure), getString(R.string.cancel),
                    new iAlertDialog.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            finish();
                            iAlertDialog.dismissDialog();
                        }
                    }, new iAlertDialog.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                            iAlertDialog.dismissDialog();
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // When the screen was opened from a notification, the user is sent to the communicate
        // screen first, since no screen of the app may be underneath.
        if (NotificationHandle.class.getName().equals(fromWhere)) {
            IntentUtils.towardToCommunicateFragment(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customAlertDialog != null) {
            customAlertDialog.dismissDialogAsync();
        }
        // Unregistering may throw IllegalArgumentException when no receiver is registered. That
        // case is caught so that destroy always completes.
        try {
            LocalBroadcastManager.getInstance(BaseApplication.getContext())
                    .unregisterReceiver();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponent() {
        super.registerComponent();
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            int softInputMode = getWindow().getAttributes().softInputMode;
            // The first back press while the soft input state is unspecified only changes the
            // window to hide the keyboard and eats the key. Later presses open the discard dialog.
            if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                return true;
            } else {
                this.showCancelDialog();
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The outer switch tests resultCode: 1002, 1003 and 98 are result codes set by the
            // picker screens. Only RESULT_OK looks at requestCode.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case 2002:
                            FilterDateOperationObject baseFilterDateOperation = (FilterDateOperationObject) data.getExtras()
                                    .get(KeyConstants.KEY_DATA_OBJECT);
                            String name = data.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
                            String startTime = baseFilterDateOperation.formatStartWithHourToNet();
                            businessMap.put(name, startTime);
                            updateList();
                            break;
                    }
                    break;
                case 1002:
                    //负责人
                    principalList = (List<MailObject>) data.getSerializableExtra(IS_G_Str);
                    if (principalList != null && principalList.size() > 0) {
                        // Only the first picked user becomes the owner, under the fixed key
                        // "OwnerID". jiaoyanUserList then removes that user from the participants.
                        businessMap.put("OwnerID", principalList.get(0));
                        jiaoyanUserList(principalList);
                        updateList();
                    } else {
                        businessMap.put("OwnerID", null);
                    }
                    break;
                case 1003:
                    //参与人
                    if (participantList != null) {
                        participantList.clear();
                    }
                    participantList = (List<MailObject>) data
                            .getSerializableExtra(IS_P_Str);
                    if (participantList != null && participantList.size() > 0) {
                        businessMap.put("RelUsers", participantList);
                    } else {
                        businessMap.put("RelUsers", null);
                    }
                    updateList();
                    break;
                case 98:
                    // 关联客户
                    String customerName = data.getStringExtra("key_customer_name");
                    customerId = data.getStringExtra("key_customer_id");
                    Intent intent = new Intent(ACTION_RELEATE_CUSTOMER);
                    intent.putExtra("key_business_releate_name", customerName);
                    intent.putExtra("key_business_releate_id", customerId);
                    // The chosen customer is broadcast instead of stored in businessMap, so
                    // whichever widget listens for ACTION_RELEATE_CUSTOMER updates itself.
                    sendBroadcast(intent);
                    break;
            }
        }
    }

    private void jiaoyanUserList(List<MailObject> principalList) {
        //校验人是否负责人
        MailObject creater = principalList.get(0);
        int ownerId = creater.getId();
        if (participantList != null && participantList.size() > 0) {
            // An owner id of 0 means no real owner was chosen, so nothing is filtered. The
            // participant list is still written back.
            if (ownerId == 0) {
                // 负责人id为0, 不做多余处理
            } else {
                Iterator<MailObject> iterator = participantList.iterator();
                while (iterator.hasNext()) {
                    MailObject userId = iterator.next();
                    if (userId.getId() == ownerId) {
                        iterator.remove();
                    }
                }
            }
            businessMap.put("RelUsers", participantList);
        }
    }

    @Subscribe
    public void onUpdate(CustomWidgetEvent customerEvent) {
        if (customerEvent != null) {
            if (CustomWidgetEvent.ACTION_SOURCE_STRING.equals(customerEvent.getAction())) {
                if (customerEvent != null) {
                    int key = customerEvent.getSourceKey();
                    customerEvent.getSourceValue();
                    String name = customerEvent.getSourceName();
                    // Single-select widgets store the integer source key under the field name.
                    // Multi-select widgets store their selection as a String.
                    businessMap.put(name, key);
                }
                updateList();
            }

            if (CustomWidgetEvent.ACTION_MORE_STRING.equals(customerEvent.getAction())) {

                if (customerEvent != null) {
                    String key = customerEvent.getMoreSelectKey();
                    customerEvent.getSourceValue();
                    String name = customerEvent.getSourceName();
                    businessMap.put(name, key);
                }
                updateList();
            }
        }
    }

    private void updateList() {
        adapter.updateList();
    }

    private void uploadData(final Map<String, Object> valueMap) {
        showProgressBar();
        HttpParamsComble params = new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.business_Build_Modify);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<String, String>();
                // The whole field map is sent as JSON in the single "data" parameter. Owner and
                // participant values have already been turned into ids.
                map.put("data", GsonUtils.ObjectToJson(valueMap));
                return map;
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        };
        HttpUtil.request(params, new HttpAsynCallback<BusinessCreateObjectRsp>() {
            @Override
            public BusinessCreateObjectRsp parseData(Gson gson, String data) {
                Log.d("客户模板数据json:", data);
                return TextUtils.isEmpty(data) ? null : gson.fromJson(data,
                        BusinessCreateObjectRsp.class);
            }

            @Override
            public void onAsynSuccess(BusinessCreateObjectRsp result, Object tag) {
                dismissProgressBar();
                if (result != null) {
                    BusProvider.getInstance().post(
                            new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
                    // baseInfo is only passed in by callers that open an existing opportunity, so
                    // its absence is treated as the create flow.
                    if (baseInfo == null) {
                        if (isRelUsers) {
                            Intent intent = new Intent(BusinessBuildActivity.this,
                                    BusinessDetailActivity.class);
                            intent.putExtra("key_business_id", result.ID);
                            if (!TextUtils.isEmpty(fromWhere)) {
                                intent.putExtra("fromActivity", fromWhere);
                            }
                            startActivity(intent);
                            BusinessReturnRefresh businessReturnRefresh = new BusinessReturnRefresh();
                            businessReturnRefresh.isRefresh = true;
                            BusProvider.getInstance().post(businessReturnRefresh);
                        } else {
                            // A user who is neither owner nor participant is sent to the main
                            // screen instead of the detail screen.
                            Intent intent = new Intent(BusinessBuildActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                        }
                        showMsg(getString(R.string.create_business_success));
                    } else {
                        if (isRelUsers) {
                            switch (currStage) {
                                case 1:      //修改成功后返回通知详情页面数据刷新出新状态
                                case 2:
                                    // This runs only when currStage is 1 or 2. initView sets
                                    // currStage from stage, so stage is non-null whenever this
                                    // branch is reached.
                                    int stageModify = stage.key;
                                    showMsg(getString(R.string.edit_business_success));
                                    // The new stage key is posted as a plain String event so that
                                    // listeners keyed on stage can refresh. The record fragment is
                                    // then told to reload through a BaseMessage.
                                    BusProvider.getInstance().post(String.valueOf(stageModify));
                                    BaseMessage bm = new BaseMessage();
                                    bm.to = BussinessDetailRecordFra.class.getSimpleName();
                                    bm.target = updateStr;
                                    BusProvider.getInstance().post(bm);
                                    BusinessBuildActivity.this.setResult(Activity.RESULT_OK);
                                    BusinessBuildActivity.this.finish();
                                    // Returning here skips the shared success toast and the
                                    // fromType check below. This branch has already shown its
                                    // message and finished the activity.
                                    return;
                                default:
                                    BusinessBuildActivity.this.setResult(Activity.RESULT_OK);
                                    break;
                            }
                        } else {
                            Intent intent = new Intent(BusinessBuildActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                        }
                        showMsg(getString(R.string.edit_business_success));
                    }
                    if (ConstantsStr.isNotEmty(fromType)) {
                        if (fromType.equals("MyBusinessListActivity")) {
                            setResult(Activity.RESULT_OK);
                        }
                    }
                    // A null result (empty response body) falls through without a toast or finish,
                    // so the screen stays open with the progress bar dismissed.
                    BusinessBuildActivity.this.finish();
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                Toast.showToast(BusinessBuildActivity.this, exception.showErrorMessage());
            }
        });
    }

    private void getModuleData(final String id, final int requestModule, final int
            wwflag) {
        showProgressBar();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.business_Build_Module);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        CustomerRequestBean customerRequestBean = new CustomerRequestBean();
                        if (requestModule == CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()) {
                            customerRequestBean.setFlag(0);
                            customerRequestBean.setWFFlag(wwflag);
                        } else if (requestModule == CustomModuleEnum.BUSINESS_MODULE_EDIT.value()) {
                            customerRequestBean.setFlag(2);
                            customerRequestBean.setWFFlag(wwflag);
                        } else if (requestModule == CustomModuleEnum.BUSINESS_MODULE_BUILD.value()) {
                            customerRequestBean.setFlag(1);
                        }
                        //flag 0 获取详细模块  1 代表新建 2 代表编辑
                        String form = new Gson().toJson(customerRequestBean);
                        // flag 0 asks for the detail template, 1 for new and 2 for edit. WFFlag is
                        // only sent for detail and edit.
                        put("from", form);
                        put(KEY_BUSINESS_ID, id);
                    }
                };
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomerContentBean>() {
            @Override
            public CustomerContentBean parseData(Gson gson, String data) {
                Log.d("客户模板数据json:", data);
                if (TextUtils.isEmpty(data)) return null;
                JsonObject jsonObject = JsonDataFactory.parseJson(data);
                Map<String, Object> map = JsonDataFactory.toMap(jsonObject);
                JsonArray customerAttrDefs = (JsonArray) map.get("AttrDefs");
                String data_value = String.valueOf(map.get("data"));
                // A JSON null can reach here as the text "null", so that text is also treated as
                // no data. In that case businessDataMap keeps its earlier value.
                if (map.get("data") != null && !data_value.equals("null") && !TextUtils.isEmpty(data_value)) {
                    businessDataMap = (Map<String, Object>) map.get("data");
                }
                CustomerContentBean customerContentBean = new CustomerContentBean();
                Map<String, Object> customerData = JsonDataFactory.toIndividuationBusinessMap(data);
                customerContentBean.setData(customerData);

                List<CustomerModuleBean> moduleList = JsonDataFactory
                        .paseJsonArrayTo(customerAttrDefs);
                customerContentBean.setAttrDefs(moduleList);
                return customerContentBean;
            }

            @Override
            public void onAsynSuccess(CustomerContentBean object, Object tag) {
                dismissProgressBar();
                if (object != null) {
                    listGroup = object.getAttrDefs();
                    businessMap = object.getData();
                    if (moudle == CustomModuleEnum.BUSINESS_MODULE_BUILD.value()) {
                        // New opportunities default the discovery date to today, as yyyy-M-d parts
                        // joined by dashes from initCurrentData.
                        businessMap.put("DiscoverDate", getDataString(currentDate));
                        // 由客户转入的 商机新建， 需要带出来关联客户
                        if (customerDetail != null) {
                            RelationCusotmer cus = new RelationCusotmer();
                            cus.setName(customerDetail.name);
                            cus.setID(String.valueOf(customerDetail.id));
                            businessMap.put(KEY_BUSINESS_CUSTOMER_ID, cus);
                        }
                    }
                    updateModule(requestModule, businessDataMap);
                    recy_content
                            .setLayoutManager(new LinearLayoutManager(
                                    BusinessBuildActivity.this));
                    // The adapter gets BUSINESS_MODULE, not moudle, so that a switch to edit made
                    // by updateModule just above is applied.
                    adapter = new BusinessBuildAdapter(BusinessBuildActivity.this, object,
                            BUSINESS_MODULE);
                    recy_content.setAdapter(adapter);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                Toast.showToast(BusinessBuildActivity.this, exception.showErrorMessage());
            }
        });
    }

    private void updateModule(int module, Map<String, Object> hashMap) {
        if (module == CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()) {
            SimpleDateFormat dateFormatForTime = new SimpleDateFormat("yyyy.MM.dd HH:mm",
                    Locale.CHINA);
            SimpleDateFormat dateFormatFotMotify = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
            try {
                if (!TextUtils.isEmpty(timeStr)) {
                    // timeStr comes as "yyyy.MM.dd HH:mm" and ModifiedTime as "yyyy-MM-dd
                    // HH:mm:ss". For example, 2020.01.02 10:00 is later than 2020-01-02 09:59:00,
                    // so the screen opens in edit mode.
                    long time = dateFormatForTime.parse(timeStr).getTime();
                    long modify = 0;
                    // A missing ModifiedTime becomes the text "null", which is not empty and fails
                    // to parse. The ParseException then skips the notice handling.
                    String xiugaiTime = String.valueOf(hashMap.get("ModifiedTime"));
                    if (!TextUtils.isEmpty(xiugaiTime))
                        modify = dateFormatFotMotify.parse(xiugaiTime).getTime();

                    switch (noticeType) {
                        case 5:
                        case 6:
                            // For notice types 5 and 6, a notice newer than the last change opens
                            // editing. Otherwise the screen stays a read-only detail view with no
                            // edit button.
                            if (time > modify) {
                                BusinessBuildActivity.BUSINESS_MODULE = CustomModuleEnum.BUSINESS_MODULE_EDIT.value();
                                this.initEditTitle();
                                break;
                            } else {
                                showTitle(getString(R.string.detail_info));
                                this.hideRightButton();
                            }
                            break;

                        default:
                            break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }
}
