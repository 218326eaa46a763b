package com.galnovex.cysatec.schedule.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.download.DownloadManagerUtil;
import com.galnovex.cysatec.bean.schedule.RefShare;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObjectResponse;
import com.galnovex.cysatec.bean.task.RefFile;
import com.galnovex.cysatec.bean.task.RefNotify;
import com.galnovex.cysatec.bean.task.RefParticipant;
import com.galnovex.cysatec.newcustomer.MessageFactory;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.create.CustomUtil;
import com.galnovex.cysatec.task.utils.TaskIntentUtils;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ScheduleDetailFragment extends BaseCustomerFragment implements View.OnClickListener{
    private String scheduleId;
    private ScheduleObject scheduleObject;
    private int typeIndex;
    private  int remindTimeIndex;
    private  String type;
    private  String remindTime;
    @Bind(R.id.schedule_name_value)
    EditText schedule_name_value;
    @Bind(R.id.schedule_type_value)
    TextView schedule_type_value;
    @Bind(R.id.schedule_type_button)
    ImageView schedule_type_button;
    @Bind(R.id.schedule_reminder_value)
    TextView schedule_reminder_value;
    @Bind(R.id.schedule_reminder_button)
    ImageView schedule_reminder_button;
    @Bind(R.id.rl_schedule_time)
    RelativeLayout rl_schedule_time;
    @Bind(R.id.schedule_time_value)
    TextView schedule_time_value;
    @Bind(R.id.schedule_time_button)
    ImageView schedule_time_button;
    @Bind(R.id.rl_schedule_date)
    RelativeLayout rl_schedule_date;
    @Bind(R.id.schedule_date_value)
    TextView schedule_date_value;
    @Bind(R.id.schedule_date_button)
    ImageView schedule_date_button;
    @Bind(R.id.schedule_person_value)
    TextView schedule_person_value;
    @Bind(R.id.schedule_participant_value)
    EditText schedule_participant_value;
    @Bind(R.id.schedule_participant_button)
    ImageView schedule_participant_button;
    @Bind(R.id.schedule_inform_value)
    EditText schedule_inform_value;
    @Bind(R.id.schedule_inform_button)
    ImageView schedule_inform_button;
    @Bind(R.id.schedule_share_value)
    EditText schedule_share_value;
    @Bind(R.id.schedule_share_button)
    ImageView schedule_share_button;
    @Bind(R.id.schedule_record)
    ImageView schedule_record;
    @Bind(R.id.schedule_des_record)
    ImageView schedule_des_record;
    @Bind(R.id.schedule_remark_value)
    EditText schedule_remark_value;
    @Bind(R.id.schedule_description_value)
    EditText schedule_description_value;

    @Bind(R.id.ll_task_file)
    LinearLayout ll_task_file;
    @Bind(R.id.ll_task_file_list)
    LinearLayout ll_task_file_list;



    @Override
    protected boolean isNeedToRealTimeRefresh() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.schedule_detail_layout;
    }

    /**
     * 创建DetailFragment的实例
     */
    public static ScheduleDetailFragment newInstance(String scheduleId) {
        ScheduleDetailFragment fragment = new ScheduleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scheduleId", scheduleId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void setRefresh(boolean isUpdate) {
        getScheduleData();
    }

    @Override
    public void scrollTop() {

    }
    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        scheduleId = bundle.getString("scheduleId");
    }

    @Override
    protected void initView() {

    }



    /**
     * 获取日程详情
     */
    private void getScheduleData() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {

                return new HashMap<String, String>() {
                    {
                        put("ID", scheduleId);
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_schedule_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<ScheduleObject>() {
            @Override
            public ScheduleObject parseData(Gson gson, String data) {
                ScheduleObjectResponse object = gson.fromJson(data,ScheduleObjectResponse.class);
                // The response wrapper may parse to null, so a missing body yields a null schedule
                // rather than an exception.
                return object != null ? object.getObj() : null;

            }

            @Override
            public void onAsynSuccess(ScheduleObject object, Object tag) {
                // A null result leaves the previously shown data and scheduleObject untouched
                // instead of clearing the screen.
                if(object != null){
                    // Kept in the field because the edit menu passes it on and the level lookup
                    // writes the resolved type and reminder text back into it.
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

    private void setScheduleData(ScheduleObject object){
        String name = object.getName();
        schedule_name_value.setText(name);
        schedule_name_value.setFocusable(false);
        typeIndex = object.getLevel();
        remindTimeIndex =object.getRemindTime();
        schedule_type_value.setFocusable(false);
        schedule_type_button.setVisibility(View.GONE);
        schedule_reminder_value.setFocusable(false);
        schedule_reminder_button.setVisibility(View.GONE);
        // Must run after typeIndex and remindTimeIndex are set: the level list reply maps these
        // stored indexes to display text.
        getCustomList();
        // Only a value of 1 means whole-day; any other value shows the time row. Both rows show
        // start and end joined by a dash, for example "09:00-10:00".
        if(object.getIsWholeDay()==1){
            rl_schedule_time.setVisibility(View.GONE);
            rl_schedule_date.setVisibility(View.VISIBLE);
            schedule_date_value.setText(object.getStartTime() + "-" + object.getEndTime());
            schedule_date_button.setVisibility(View.GONE);
        }else{
            rl_schedule_time.setVisibility(View.VISIBLE);
            rl_schedule_date.setVisibility(View.GONE);
            schedule_time_value.setText(object.getStartTime() + "-" + object.getEndTime());
            schedule_time_button.setVisibility(View.GONE);
        }

        // The owner may be absent, in which case the person field keeps whatever text it already
        // had.
        if (object.getOwnerID() != null){
            schedule_person_value.setText(object.getOwnerID().name);
        }

        //参预人
        schedule_participant_value.setInputType(InputType.TYPE_NULL);
        schedule_inform_value.setInputType(InputType.TYPE_NULL);
        schedule_share_value.setInputType(InputType.TYPE_NULL);
        // Names are joined with the Chinese enumeration comma, for example two participants show
        // as "A、B"; an empty or null list clears the field so old names do not linger after a
        // refresh.
        List<RefParticipant> pList = object.getParticipantList();
        if (!CollectionsUtil.isEmpty(pList)) {
            String person = StringUtil.combineString(pList, new StringUtil.Function<RefParticipant, Object>() {
                @Override
                public Object apply(RefParticipant refParticipant) {
                    return refParticipant.getName();
                }
            },"、");
            schedule_participant_value.setText(person);
        }else{
            schedule_participant_value.setText("");
        }
        schedule_participant_button.setVisibility(View.GONE);
        //通知
        List<RefNotify> nList = object.getNotifyList();
        if (!CollectionsUtil.isEmpty(nList)) {
            String person = StringUtil.combineString(nList, new StringUtil.Function<RefNotify, Object>() {
                @Override
                public Object apply(RefNotify refNotify) {
                    return refNotify.getName();
                }
            },"、");
            schedule_inform_value.setText(person);
        }else{
            schedule_inform_value.setText("");
        }
        schedule_inform_button.setVisibility(View.GONE);
        //共享
        List<RefShare> shareList = object.getRefSharesList();
        if (!CollectionsUtil.isEmpty(shareList)) {
            String person = StringUtil.combineString(shareList, new StringUtil.Function<RefShare, Object>() {
                @Override
                public Object apply(RefShare refShare) {
                    return refShare.getName();
                }
            },"、");
            schedule_share_value.setText(person);
        }else{
            schedule_share_value.setText("");
        }
        schedule_share_button.setVisibility(View.GONE);
        String describe = object.getDescription();
            schedule_description_value.setText(describe);
        schedule_description_value.setFocusable(false);
        schedule_record.setVisibility(View.GONE);
        schedule_des_record.setVisibility(View.GONE);
        String remark = object.getRemark();
        schedule_remark_value.setText(remark);
        schedule_remark_value.setFocusable(false);

        List<RefFile> refFileList = object.getRefFileList();
        if(CollectionsUtil.isNotEmpty(refFileList)){

            // Cleared first because every refresh rebuilds the list; without it each reload would
            // append a second copy of every attachment.
            ll_task_file_list.removeAllViews();
            ll_task_file_list.setVisibility(View.VISIBLE);
            ll_task_file.setVisibility(View.VISIBLE);
            for (final RefFile refFile : refFileList) {
                View layout = LayoutInflater.from(mActivity).inflate(R.layout.task_file_list_layout,null);
                TextView task_file_value = (TextView) layout.findViewById(R.id.task_file_value);
                RelativeLayout rl_task_file = (RelativeLayout) layout.findViewById(R.id.rl_task_file);
                task_file_value.setText(refFile.getName());
                rl_task_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A file already at external storage under galnovex/file with the same name
                        // is opened directly; otherwise it is downloaded. The match is by name
                        // only, so two attachments sharing a name resolve to the same local file.
                        String filePath = Environment.getExternalStorageDirectory().getPath() + "/galnovex/file/" +refFile.getName();
                        File file = new File(filePath);
                        if (file.exists()) {
                            DownloadManagerUtil.openFile(getActivity(), file);
                        } else {
                            DownloadManagerUtil.downloadFile(getActivity(), refFile);
                        }
                    }
                });
                ll_task_file_list.addView(layout);
            }

        }else{
            // With no attachments the whole file section is hidden, and its child list keeps its
            // old rows.
            ll_task_file.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissPopupWindow(PopupWindow mPopupWindow) {
        // The argument is ignored; it always closes the popup held in builder, if one was created.
        if (builder != null)
            builder.dismiss();
    }
    private void dismissPopupWindow() {
        dismissPopupWindow(null);
    }
    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // The permissions entity stays null when no layout is passed, and then edit and delete
        // keep the visibility set in the menu layout.
        ScheduleObject.ScopeActEntity scopeActEntity = null;
        if (mCoordinatorLayout != null) {
            // The coordinator layout's tag is expected to hold the current ScheduleObject; a
            // missing tag throws a NullPointerException here.
            ScheduleObject mScheduleObject = (ScheduleObject) mCoordinatorLayout.getTag();
            scopeActEntity = mScheduleObject.getScopeAct();
        }
        View view = View.inflate(mActivity, R.layout.menu_schedule_detail_pop, null);
        TextView createTV = (TextView) view.findViewById(R.id.schedule_create_tv);
        TextView editTV = (TextView) view.findViewById(R.id.schedule_edit_tv);
        TextView deleteTV = (TextView) view.findViewById(R.id.schedule_delete_tv);
        createTV.setOnClickListener(this);
        editTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);

        if (scopeActEntity != null) {
            // A flag of 0 hides the action together with its divider so no stray separator
            // remains; any other value shows it.
            if (scopeActEntity.getCanEdit()==0){
                editTV.setVisibility(View.GONE);
                $(view,R.id.task_create_divider).setVisibility(View.GONE);
            }else {
                editTV.setVisibility(View.VISIBLE);
                $(view,R.id.task_create_divider).setVisibility(View.VISIBLE);
            }
            if (scopeActEntity.getCanDelete()==0){
                deleteTV.setVisibility(View.GONE);
                $(view,R.id.task_edit_divider).setVisibility(View.GONE);
            }else {
                deleteTV.setVisibility(View.VISIBLE);
                $(view,R.id.task_edit_divider).setVisibility(View.VISIBLE);
            }
        }
        // An UNSPECIFIED spec lets both views report their natural size, which the offset below
        // needs before anything is shown.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int hight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        view.measure(width, hight);
        // This call does not check for null, so the menu anchor is required even though the
        // earlier tag lookup tolerates a null layout.
        View menu = mCoordinatorLayout
                .findViewById(R.id.menu_right);
        menu.measure(width, hight);
        // initPopupWindown is expected to assign builder, which is used on the next line.
        initPopupWindown(view);

        // show in bottom right
        builder.showAsDropDown(menu, menu
                .getMeasuredWidth() / 4 * 3 - view.getMeasuredWidth(),
                0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.schedule_create_tv:
                // Every branch closes the menu first, so it does not stay above the next screen or
                // the dialog.
                dismissPopupWindow();
                TaskIntentUtils.jumpToScheduleCreate(mActivity);

                break;
            case R.id.schedule_edit_tv:
                StatService.trackCustomKVEvent(mContext,"gongzuo_richeng_0007",null);
                dismissPopupWindow();
                TaskIntentUtils.jumpToScheduleEdit(mActivity,scheduleObject);
                break;
            case R.id.schedule_delete_tv:
                dismissPopupWindow();
                // Deletion runs only after confirmation; choosing No just closes the dialog.
                iAlertDialog.showAlertDialog(context, "日程删除后将无法恢复，请确认是否删除。", new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        deleteTask();
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
                break;
            default:
                dismissPopupWindow();
                break;
        }
    }



    /**
     * 删除日程
     */
    private void deleteTask() {
        // Both the success and the error callback hide the progress bar, so the bar cannot be left
        // spinning.
        showProgressBar();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = Utility.mapNewInstance();
                map.put("ID", scheduleId);
                return map;
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.task_schedule);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public void onAsynSuccess(String s, Object tag) {
                dismissProgressBar();
                // A task_update event of type 1 tells subscribers to reload before this screen
                // closes.
                TaskEvent taskEvent = new TaskEvent("task_update");
                taskEvent.setType(1);
                BusProvider.getInstance().post(taskEvent);
                // The host activity is closed because the deleted schedule has nothing left to
                // show.
                getHostActivity().finish();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                MessageFactory.createCustomerSnack(Snackbar.make(getView(), exception.getError_description(), Snackbar.LENGTH_SHORT)).show();
            }

            // The reply body is not used; success alone signals deletion.
            @Override
            public String parseData(Gson gson, String data) {
                return null;
            }
        });
    }
    /**
     * 获取自定义级别
     */
    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String,String>(){{
                    // Levels are requested for the "Task" object, and this schedule's level and
                    // reminder indexes are looked up in that list.
                    put("objName", "Task");
                }};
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
                    // Assumes the detail reply has already set scheduleObject; setScheduleData
                    // starts this request only after that field is assigned.
                    type = CustomUtil.formatData(customObject.getLevelList(),typeIndex);
                    schedule_type_value.setText(type);
                    scheduleObject.setScheduleType(type);
                    remindTime = CustomUtil.formatData(customObject.getRemindTimeList(),remindTimeIndex);
                    schedule_reminder_value.setText(remindTime);
                    scheduleObject.setScheduleRemindTime(remindTime);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.showErrorMessage());
            }
        });
    }
}
