package com.galnovex.cysatec.schedule.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.base.esn.util.StringUtil.Function;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.bean.schedule.RefShare;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObjectResponse;
import com.galnovex.cysatec.bean.schedule.ScheduleSaveObject;
import com.galnovex.cysatec.bean.schedule.ScheduleSaveObjectResponse;
import com.galnovex.cysatec.bean.task.RefNotify;
import com.galnovex.cysatec.bean.task.RefParticipant;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.ScheduleDateFilterDialogActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.utils.TaskUtils;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VoiceRecognize;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.view.iAlertDialog.OnClickNoListener;
import com.galnovex.cysatec.view.iAlertDialog.OnClickYesListener;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that creates a new schedule, or edits one when the intent carries a ScheduleObject or a
 * non-empty "taskId". It also receives speech results through VoiceRecognizeListener.
 */
public class ScheduleCreateActivity extends BaseAppcompatActivity implements VoiceRecognize.VoiceRecognizeListener {

    @Bind(R.id.schedule_name_value)
    EditText schedule_name_value;
    @Bind(R.id.schedule_remark_value)
    EditText schedule_remark_value;
    @Bind(R.id.rl_schedule_type)
    RelativeLayout rl_schedule_type;
    @Bind(R.id.rl_schedule_time)
    RelativeLayout rl_schedule_time;
    @Bind(R.id.rl_schedule_date)
    RelativeLayout rl_schedule_date;
    @Bind(R.id.rl_schedule_person)
    RelativeLayout rl_schedule_person;
    @Bind(R.id.rl_schedule_participant)
    RelativeLayout rl_schedule_participant;
    @Bind(R.id.rl_schedule_inform)
    RelativeLayout rl_schedule_inform;
    @Bind(R.id.rl_schedule_share)
    RelativeLayout rl_schedule_share;
    @Bind(R.id.rl_reminder_time)
    RelativeLayout rl_reminder_time;
    @Bind(R.id.schedule_description_value)
    EditText schedule_content_value;
    @Bind(R.id.schedule_type_value)
    TextView schedule_type_value;
    @Bind(R.id.schedule_time_value)
    TextView schedule_time_value;
    @Bind(R.id.schedule_date_value)
    TextView schedule_date_value;
    @Bind(R.id.schedule_person_value)
    TextView schedule_person_value;
    @Bind(R.id.schedule_participant_value)
    EditText schedule_participant_value;
    @Bind(R.id.schedule_inform_value)
    EditText schedule_inform_value;
    @Bind(R.id.schedule_share_value)
    EditText schedule_share_value;
    @Bind(R.id.schedule_des_record)
    ImageView schedule_des_record;
    @Bind(R.id.schedule_record)
    ImageView schedule_record;
    @Bind(R.id.schedule_reminder_value)
    TextView schedule_reminder_value;
    @Bind(R.id.schedule_create_back)
    ImageView schedule_create_back;
    @Bind(R.id.schedule_create_ok)
    ImageView schedule_create_ok;
    @Bind(R.id.schedule_create_title)
    TextView schedule_create_title;

    /**
     * The four people lists all hold MailObject so they can be handed to CommonMailListActivity
     * and back. cList starts with the current user in initView, and addTask reads only its first
     * entry.
     */
    private List<MailObject> pList = new ArrayList<MailObject>();// 参与人
    private List<MailObject> cList = new ArrayList<MailObject>();// 负责人
    private List<MailObject> iList = new ArrayList<MailObject>();// 知会人
    private List<MailObject> sList = new ArrayList<MailObject>();// 分享人
    /**
     * Set when editing. It picks the title text and the leave-page prompt, and after a successful
     * save it stops the jump to the detail screen.
     */
    private boolean isEdit = false;
    private String taskId;

    private ScheduleObject scheduleObject;
    private ScheduleSaveObject scheduleSaveObject;
    /**
     * One listener serves every clickable row. Requests for picker screens reuse the request codes
     * declared below, and onActivityResult routes results back by those codes.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.schedule_create_back: // 返回按钮
                    onBackToast();
                    break;
                case R.id.schedule_create_ok: // 完成按钮
                    addTask();
                    break;
                case R.id.rl_schedule_time: // 时间段-时间  日程自定义
                    // IS_DATE starts the hour-based picker here, but the share-person picker also
                    // starts with IS_DATE. onActivityResult tells them apart only by resultCode:
                    // RESULT_OK for the date and the raw code for the picker.
                    ScheduleDateFilterDialogActivity.goIntoHour(context, IS_DATE);
                    break;
                case R.id.rl_schedule_date: // 时间段-日期
                    ScheduleDateFilterDialogActivity.goInto(context, IS_WHOLE_DATE);
                    break;
                case R.id.schedule_des_record: // 描述录音
                    // code records which field gets the next speech result: 1 goes to the
                    // description, 0 to the remark. See onRecognize.
                    code = 1;
                    voiceRecognize.startRecognize(); // 启动录音
                    break;
                case R.id.schedule_record: // 备注录音
                    code = 0;
                    voiceRecognize.startRecognize(); // 启动录音
                    break;
                case R.id.rl_schedule_type: // 日程类型
                    startActivityForResult(new Intent(context,ScheduleItemActivity.class).putExtra("scheduleTypeIndex", typeIndex)
                            .putExtra("scheduleItemType",SCHEDULE_TYPE), SCHEDULE_TYPE);
                    break;
                case R.id.rl_schedule_participant:// 日程参与人
                    Intent intent1 = new Intent(context, CommonMailListActivity.class);
                    intent1.putExtra("type", IS_P);
                    // The current selection is passed so the picker can show it. The notify and
                    // share people are passed as unmodifiable so one person is not in two roles.
                    intent1.putExtra("list", (Serializable) pList);
                    List<MailObject> pcantList = new ArrayList<MailObject>();
                    pcantList.addAll(iList);
                    pcantList.addAll(sList);
                    intent1.putExtra("key_cant_modify_list", (Serializable) pcantList);
                    intent1.putExtra("FromCustomerWhere","FromDepartment");
                    // The owner id goes only to the picker. cList is never empty after initView,
                    // so the guard only matters if that list is replaced.
                    if (cList != null && cList.size() > 0) {
                        intent1.putExtra("owner", cList.get(0).id);
                    }
                    startActivityForResult(intent1, IS_P);
                    break;
                case R.id.rl_schedule_inform: // 日程知会人
                    Intent intent2 = new Intent(context, CommonMailListActivity.class);
                    // The literal 1004 is the notify-person request code. It must match case 1004
                    // in onActivityResult.
                    intent2.putExtra("type", 1004);
                    intent2.putExtra("list", (Serializable) iList);
                    List<MailObject> gcantList = new ArrayList<MailObject>();
                    gcantList.addAll(pList);
                    gcantList.addAll(sList);
                    intent2.putExtra("key_cant_modify_list", (Serializable) gcantList);
                    intent2.putExtra("FromCustomerWhere","FromDepartment");
                    if (cList != null && cList.size() > 0) {
                        intent2.putExtra("owner", cList.get(0).id);
                    }
                    startActivityForResult(intent2, 1004);
                    break;
                case R.id.rl_schedule_share: // 日程分享人
                    Intent sIntent = new Intent(context,CommonMailListActivity.class);
                    // IS_DATE is reused as the share-person request code. Its result is handled
                    // under the non-RESULT_OK branch, case IS_DATE.
                    sIntent.putExtra("type", IS_DATE);
                    List<MailObject> scantList = new ArrayList<MailObject>();
                    scantList.addAll(pList);
                    scantList.addAll(iList);
                    sIntent.putExtra("key_cant_modify_list", (Serializable) scantList);
                    sIntent.putExtra("list",(Serializable)sList);
                    sIntent.putExtra("FromCustomerWhere","FromDepartment");
                    if (cList != null && cList.size() > 0) {
                        sIntent.putExtra("owner", cList.get(0).id);
                    }
                    startActivityForResult(sIntent, IS_DATE);
                    break;
                case R.id.rl_reminder_time: // 日程提醒
                    startActivityForResult(new Intent(context,ScheduleItemActivity.class).putExtra("scheduleTypeIndex", remindTimeIndex)
                            .putExtra("scheduleItemType",SCHEDULE_REMINDTIME), SCHEDULE_REMINDTIME);
                    break;
            }

        }
    };

    private String type;
    private String remindTime;
    private int typeIndex = 0;
    private int remindTimeIndex = 0;
    private String startTime;
    private String endTime;
    /**
     * 1 means an all-day range chosen through IS_WHOLE_DATE, 0 means a timed range. It is sent
     * as-is in the save object.
     */
    private int isWholeDay = 0;

    /**
     * Voice target selector: 0 means remark, anything else means description.
     */
    private int code = 0;

    /**
     * These are public because ScheduleItemActivity receives them as "scheduleItemType" and as
     * request codes.
     */
    public static final int SCHEDULE_TYPE = 1005;
    public static final int SCHEDULE_REMINDTIME = 1006;

    private static final int IS_P = 1003;
    /**
     * IS_G is not referenced in this class.
     */
    private static final int IS_G = 1002;
    private static final int IS_WHOLE_DATE = 1008;
    private static final int IS_DATE = 1009;

    protected VoiceRecognize voiceRecognize;

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    protected void initView() {
        rl_schedule_time.setOnClickListener(listener);
        rl_schedule_date.setOnClickListener(listener);
        rl_schedule_participant.setOnClickListener(listener);
        rl_schedule_inform.setOnClickListener(listener);
        rl_schedule_share.setOnClickListener(listener);
        rl_schedule_type.setOnClickListener(listener);
        schedule_create_back.setOnClickListener(listener);
        schedule_create_ok.setOnClickListener(listener);
        schedule_record.setOnClickListener(listener);
        schedule_des_record.setOnClickListener(listener);
        rl_reminder_time.setOnClickListener(listener);
        // The recognizer must exist before any record button can be tapped, because the listener
        // calls startRecognize on it directly.
        voiceRecognize = new VoiceRecognize(this);
        voiceRecognize.setOnRecognizeListener(this);

        String url = Preferences.getInstance(this).getUserAvatar();
        String name = Preferences.getInstance(this).getUsn();
        int ownerId = Preferences.getInstance(this).getUserId();

        schedule_person_value.setText(name);

        // By default the creator or owner is the logged-in user. This entry supplies the creator
        // id in addTask when the schedule carries no loaded creator.
        MailObject mailObject = new MailObject();
        mailObject.setId(ownerId);
        mailObject.setName(name);
        mailObject.avatar = url;
        cList.add(mailObject);

        scheduleObject = (ScheduleObject) getIntent().getSerializableExtra(ScheduleObject.class.getName());
        taskId = getIntent().getStringExtra("taskId");
        // The people fields are filled only through pickers. TYPE_NULL stops the soft keyboard
        // from editing them directly.
        schedule_participant_value.setInputType(InputType.TYPE_NULL);
        schedule_inform_value.setInputType(InputType.TYPE_NULL);
        schedule_share_value.setInputType(InputType.TYPE_NULL);

        // A passed object is shown at once. Only a bare taskId triggers a network load of the
        // details.
        if (scheduleObject != null){
            schedule_create_title.setText(R.string.schedule_edit);
            isEdit = true;
            setScheduleData(scheduleObject);
        }else if (!TextUtils.isEmpty(taskId)){
            schedule_create_title.setText(R.string.schedule_edit);
            isEdit = true;
            getScheduleData();
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.schedule_create_layout;
    }

    /**
     * 下载日程详情数据
     */
    private void getScheduleData(){
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.get_schedule_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<ScheduleObject>() {
            @Override
            public ScheduleObject parseData(Gson gson, String data) {
                ScheduleObjectResponse object = gson.fromJson(data, ScheduleObjectResponse.class);
                return object != null ? object.getObj() : null;
            }

            @Override
            public void onAsynSuccess(ScheduleObject object, Object tag) {
                if (object != null) {
                    scheduleObject = object;
                    setScheduleData(scheduleObject);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.showErrorMessage());
            }
        });
    }

    /**
     * Fills the form from a loaded schedule and copies its values into scheduleSaveObject.
     * typeIndex and remindTimeIndex must be set before getCustomList, because its callback maps
     * these indexes to display text.
     */
    private void setScheduleData(ScheduleObject scheduleObject){
        String name = scheduleObject.getName();
        schedule_name_value.setText(name);

        typeIndex = scheduleObject.getLevel();
        remindTimeIndex = scheduleObject.getRemindTime();

        getCustomList();

        // A schedule's range is shown in the date row or in the time row, never in both, based on
        // isWholeDay.
        if (scheduleObject.getIsWholeDay() == 1) { // true --> 全天日程
            schedule_date_value.setText(TaskUtils.combineDate(scheduleObject.getStartTime(), scheduleObject.getEndTime()));
        } else {
            schedule_time_value.setText(TaskUtils.combineDate(scheduleObject.getStartTime(), scheduleObject.getEndTime()));
        }
        isWholeDay = scheduleObject.getIsWholeDay();
        if (scheduleObject.getOwnerID() != null) {
            schedule_person_value.setText(scheduleObject.getOwnerID().name);
        }
        // 参与人
        List<RefParticipant> pList = scheduleObject.getParticipantList();
        if (!CollectionsUtil.isEmpty(pList)) {
            String person = StringUtil.combineString(pList, new Function<RefParticipant, Object>() {

                @Override
                public Object apply(RefParticipant refer) {
                    return refer.getName();
                }
            }, "、");
            schedule_participant_value.setText(person);
        } else {
            schedule_participant_value.setText("");
        }
        // 分享人
        List<RefShare> sList = scheduleObject.getRefSharesList();
        if (!CollectionsUtil.isEmpty(sList)) {
            String person = StringUtil.combineString(sList, new Function<RefShare, Object>() {

                @Override
                public Object apply(RefShare refer) {
                    return refer.getName();
                }
            }, "、");
            schedule_share_value.setText(person);
        } else {
            schedule_share_value.setText("");
        }
        // 知会人
        List<RefNotify> nList = scheduleObject.getNotifyList();
        if (!CollectionsUtil.isEmpty(nList)) {
            String person = StringUtil.combineString(nList, new Function<RefNotify, Object>() {

                @Override
                public Object apply(RefNotify refer) {
                    return refer.getName();
                }
            }, "、");
            schedule_inform_value.setText(person);
        } else {
            schedule_inform_value.setText("");
        }

        String remark = scheduleObject.getRemark();
        schedule_remark_value.setText(remark);

        String description = scheduleObject.getDescription();
        schedule_content_value.setText(description);

        setScheduleSaveObject(scheduleObject);
    }

    /**
     * Seeds the save object so that an edit submits the existing id and status. startTime and
     * endTime are also copied into fields, because addTask validates those fields and not the save
     * object.
     */
    private void setScheduleSaveObject(ScheduleObject scheduleObject){
        if (scheduleSaveObject == null){
            scheduleSaveObject = new ScheduleSaveObject();
        }
        scheduleSaveObject.setId(scheduleObject.getId());
        scheduleSaveObject.setName(scheduleObject.getName());
        scheduleSaveObject.setRemindTime(scheduleObject.getRemindTime());
        scheduleSaveObject.setIsWholeDay(scheduleObject.getIsWholeDay());
        if (scheduleObject.getCreatedByID() != null){
            scheduleSaveObject.setCreatedByID(scheduleObject.getCreatedByID().id);
        }
        if (scheduleObject.getOwnerID() != null){
            scheduleSaveObject.setOwnerID(scheduleObject.getOwnerID().id);
        }

        scheduleSaveObject.setDescription(scheduleObject.getDescription());
        scheduleSaveObject.setEndTime(scheduleObject.getEndTime());
        startTime = scheduleObject.getStartTime();
        endTime = scheduleObject.getEndTime();
        scheduleSaveObject.setLevel(scheduleObject.getLevel());
        scheduleSaveObject.setRemark(scheduleObject.getRemark());
        scheduleSaveObject.setStartTime(scheduleObject.getStartTime());
        scheduleSaveObject.setLevel(scheduleObject.getLevel());
        scheduleSaveObject.setStatus(scheduleObject.getStatus());

        List<RefParticipant> refList = scheduleObject.getParticipantList();
        if (refList != null){
            for (RefParticipant refParticipant : refList){
                MailObject mailObject = new MailObject();
                // Ids arrive as strings and are parsed to int. A non-numeric id throws
                // NumberFormatException. These loops append to the lists, so a second load would
                // duplicate entries.
                mailObject.setId(Integer.parseInt(refParticipant.getId()));
                mailObject.setName(refParticipant.getName());
                mailObject.setAvatar(refParticipant.getAvatar());
                pList.add(mailObject);
            }
        }

        List<RefNotify> refNotifyList = scheduleObject.getNotifyList();
        if (refNotifyList != null){
            for (RefNotify refNotify : refNotifyList){
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refNotify.getId()));
                mailObject.setName(refNotify.getName());
                mailObject.setAvatar(refNotify.getAvatar());
                iList.add(mailObject);
            }
        }

        List<RefShare> refShares = scheduleObject.getRefSharesList();
        if (refShares != null){
            for (RefShare refShare : refShares){
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refShare.getId()));
                mailObject.setName(refShare.getName());
                mailObject.setAvatar(refShare.getAvatar());
                sList.add(mailObject);
            }
        }

    }

    // 监听返回键系统调用
    @Override
    public void onBackPressed() {
        onBackToast();
    }

    // 弹出提示框，是否放弃有用信息（编辑信息）
    private void onBackToast() {
        String text = getResources().getString(R.string.schedule_finish);
        if (isEdit){
            text = getResources().getString(R.string.schedule_edit_finish);
        }
        iAlertDialog.showAlertDialog(context, text, new OnClickYesListener() {

            @Override
            public void onClickYes() {
                finish();
            }
        }, new OnClickNoListener() {

            @Override
            public void onClickNo() {
                iAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * Checks the form and builds the save payload. It stops at the first missing field with a
     * toast: name, type, start time, end time, person. Checks happen before sending, so nothing is
     * sent while input is incomplete.
     */
    private void addTask() {
        // Created lazily for a new schedule. When editing, it already carries the id and status
        // from setScheduleSaveObject.
        if (scheduleSaveObject == null){
            scheduleSaveObject = new ScheduleSaveObject();
        }
        String name = schedule_name_value.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toast.showToast(this, getResources().getString(R.string.schedule_name_err));
            return;
        }
        scheduleSaveObject.setName(name);


        String type = schedule_type_value.getText().toString().trim();
        if (TextUtils.isEmpty(type)){
            Toast.showToast(this, getResources().getString(R.string.schedule_level_err));
            return;
        }
        if (TextUtils.isEmpty(startTime)){
            Toast.showToast(this, getResources().getString(R.string.task_start_time_err));
            return;
        }
        if (TextUtils.isEmpty(endTime)){
            Toast.showToast(this, getResources().getString(R.string.task_end_time_err));
            return;
        }
        // The schedule's type is kept as its level: the key of the chosen (or loaded) item.
        scheduleSaveObject.setLevel(typeIndex);

        String remind = schedule_reminder_value.getText().toString().trim();
        // With no reminder text shown, the reminder index defaults to 1. Otherwise the last picked
        // or loaded index is used.
        if (TextUtils.isEmpty(remind)){
            scheduleSaveObject.setRemindTime(1);
        }else {
            scheduleSaveObject.setRemindTime(remindTimeIndex);
        }

        scheduleSaveObject.setStartTime(startTime);
        scheduleSaveObject.setEndTime(endTime);
        scheduleSaveObject.setIsWholeDay(isWholeDay);
        if (CollectionsUtil.isEmpty(cList)) {
            Toast.showToast(this, getResources().getString(R.string.schedule_person_err));
            return;
        }
        if (scheduleObject == null || scheduleObject.getCreatedByID() == null) {
            scheduleSaveObject.setCreatedByID(cList.get(0).getId());
        }


        // People are sent as string ids. An empty list is sent rather than null when nobody is
        // chosen.
        List<String> refList = new ArrayList<>();
        if (CollectionsUtil.isNotEmpty(pList)) {
            for (MailObject mailObject : pList) {
                refList.add(String.valueOf(mailObject.getId()));
            }
        }
        scheduleSaveObject.setRefParticipant(refList);

        List<String> informList = new ArrayList<>();
        if (CollectionsUtil.isNotEmpty(iList)){
            for (MailObject mailObject : iList){
                informList.add(String.valueOf(mailObject.getId()));
            }
        }
        scheduleSaveObject.setRefNotify(informList);

        List<String> shareList = new ArrayList<>();
        if (CollectionsUtil.isNotEmpty(sList)){
            for (MailObject mailObject : sList){
                shareList.add(String.valueOf(mailObject.getId()));
            }
        }
        scheduleSaveObject.setRefShare(shareList);

        String describe= schedule_remark_value.getText().toString().trim();
        scheduleSaveObject.setRemark(describe);
        String description= schedule_content_value.getText().toString().trim();
        scheduleSaveObject.setDescription(description);
        submitTaskObject(scheduleSaveObject);
    }

    /**
     * Sends the save request behind a progress bar. Every success posts a "task_update" event.
     * Only a non-null response closes the screen, and on create it opens the detail screen with
     * the returned id.
     */
    private void submitTaskObject(final ScheduleSaveObject object) {
        showProgressBar();
        HttpUtil.upload(new HttpParams() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.save_schedule_info);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getScheduleObject(object);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<ScheduleObject>() {
            @Override
            public ScheduleObject parseData(Gson gson, String data) {
                return gson.fromJson(data, ScheduleObject.class);
            }

            @Override
            public void onAsynSuccess(ScheduleObject object, Object tag) {
                dismissProgressBar();
                BusProvider.getInstance().post(new TaskEvent("task_update"));
                if (object != null) {
                    if (!isEdit){
                        Log.e("保存的id",object.getId());
                        Intent intent = new Intent(context, ScheduleDetailActivity.class);
                        intent.putExtra("scheduleId",object.getId());
                        startActivity(intent);
                    }
                    finish();
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                showToast(exception.showErrorMessage());
            }
        });
    }

    /**
     * The server expects the whole payload as one "param" form field holding JSON of the wrapper
     * object.
     */
    private HashMap<String, String> getScheduleObject(ScheduleSaveObject object) {
        ScheduleSaveObjectResponse scheduleSaveObjectResponse = new ScheduleSaveObjectResponse();
        scheduleSaveObjectResponse.setData(object);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("param", GsonUtils.ObjectToJson(scheduleSaveObjectResponse));
        return map;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outer switch is on resultCode. The people pickers return their request code as
        // resultCode instead of RESULT_OK, so their cases sit here next to RESULT_OK.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SCHEDULE_TYPE:
                        String type = data.getStringExtra("scheduleType");
                        // If the extra is missing, the index defaults to 1.
                        typeIndex = data.getIntExtra("scheduleTypeIndex", 1);
                        schedule_type_value.setText(type);
                        break;
                    case SCHEDULE_REMINDTIME:
                        String remindTime = data.getStringExtra("scheduleType");
                        remindTimeIndex = data.getIntExtra("scheduleTypeIndex", 1);
                        schedule_reminder_value.setText(remindTime);
                        break;
                    case IS_WHOLE_DATE:
                        FilterDateOperationObject baseFilterDateOperation = (FilterDateOperationObject) data.getExtras().get(
                                KeyConstants.KEY_DATA_OBJECT);
                        // Choosing a whole-day range clears the timed row, and choosing a timed
                        // range clears this one, so only one range stays visible.
                        isWholeDay = 1;
                        startTime = baseFilterDateOperation.formatStartToNet();
                        endTime = baseFilterDateOperation.formatEndToNet();
                        schedule_date_value.setText(TaskUtils.combineDate(startTime, endTime));
                        schedule_time_value.setText("");
                        break;
                    case IS_DATE:
                        FilterDateOperationObject baseFilterDateOperation1 = (FilterDateOperationObject) data.getExtras().get(
                                KeyConstants.KEY_DATA_OBJECT);
                        startTime = baseFilterDateOperation1.formatStartWithHourToNet();
                        endTime = baseFilterDateOperation1.formatEndWithHourToNet();
                        schedule_time_value.setText(TaskUtils.combineDate(startTime, endTime));
                        schedule_date_value.setText("");
                        isWholeDay = 0;
                        break;
                    default:
                        break;
                }
                break;
            case IS_P:// 参与人
                // The old list is cleared and then replaced by the returned one. If the extra is
                // missing, the list becomes null. addTask tolerates that, but the next picker
                // launch casts null.
                pList.clear();
                pList = (List<MailObject>) data.getSerializableExtra("IS_P");
                if (!CollectionsUtil.isEmpty(pList)) {
                    String person = StringUtil.combineString(pList, new Function<MailObject, Object>() {
                        @Override
                        public Object apply(MailObject refer) {
                            return refer.getName();
                        }
                    }, "、");
                    schedule_participant_value.setText(person);
                } else {
                    schedule_participant_value.setText("");
                }
                break;
            case 1004:// 知会人
                iList.clear();
                // The notify and share pickers also return their selection under the key "IS_P".
                iList = (List<MailObject>) data.getSerializableExtra("IS_P");
                if (!CollectionsUtil.isEmpty(iList)) {
                    String person = StringUtil.combineString(iList, new Function<MailObject, Object>() {

                        @Override
                        public Object apply(MailObject refer) {
                            return refer.getName();
                        }
                    }, "、");
                    schedule_inform_value.setText(person);
                } else {
                    schedule_inform_value.setText("");
                }
                break;
            case IS_DATE: // 分享人
                sList.clear();
                sList = (List<MailObject>) data.getSerializableExtra("IS_P");
                if (!CollectionsUtil.isEmpty(sList)) {
                    String person = StringUtil.combineString(sList, new Function<MailObject, Object>() {

                        @Override
                        public Object apply(MailObject refer) {
                            return refer.getName();
                        }
                    }, "、");
                    schedule_share_value.setText(person);
                } else {
                    schedule_share_value.setText("");
                }
                break;
        }
    }

    /**
     * Inserts recognized text at the cursor of the chosen field. When the cursor is missing (-1)
     * or at the end, it appends instead.
     */
    @Override
    public void onRecognize(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (code == 0) {
                int index = schedule_remark_value.getSelectionStart();
                Editable edit = schedule_remark_value.getEditableText();// 获取EditText的文字
                if (index < 0 || index >= edit.length()) {
                    edit.append(result);
                } else {
                    edit.insert(index, result);// 光标所在位置插入文字
                }
            } else {
                int index = schedule_content_value.getSelectionStart();
                Editable edit = schedule_content_value.getEditableText();// 获取EditText的文字
                if (index < 0 || index >= edit.length()) {
                    edit.append(result);
                } else {
                    edit.insert(index, result);// 光标所在位置插入文字
                }
            }
        }
    }

    /**
     * Fetches the option lists and maps typeIndex and remindTimeIndex to display text. Only
     * setScheduleData calls it, so scheduleObject is expected to be non-null in the callback.
     * Errors are ignored and leave the rows as they were.
     */
    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("objName", "Task");
                    }
                };
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {
            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject object, Object tag) {
                if (object != null) {
                    CustomList customObject = object.getAttrList();
                    type = formatData(customObject.getLevelList(), typeIndex);
                    schedule_type_value.setText(type);
                    scheduleObject.setScheduleType(type);
                    remindTime = formatData(customObject.getRemindTimeList(), remindTimeIndex);
                    schedule_reminder_value.setText(remindTime);
                    scheduleObject.setScheduleRemindTime(remindTime);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
            }
        });
    }

    /**
     * 格式化数据
     *
     * @param typeList 日程类型
     * @param IndexR   key值
     * @return key对应的值，找不到时返回空格
     */
    private String formatData(List<CustomObject> typeList, int IndexR) {
        if (typeList != null && !typeList.isEmpty()) {
            for (CustomObject customObject : typeList) {
                if (IndexR == customObject.getKey()) {
                    return customObject.getVal();
                }
            }
        }
        return " ";
    }
}
